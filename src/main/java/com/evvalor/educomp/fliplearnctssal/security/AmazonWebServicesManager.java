/*
 * Background task that appends a decoded request string to the URL in params[0] and returns the
 * result. The string is cached in SalConstants.amajonServiceDetail together with an expiry time
 * six hours ahead. When the cache is missing, empty, undated or expired, it fetches XML from
 * URL_SERVICE_ONLINE, takes the text under the root element, decodes it from space-separated hex
 * bytes as UTF-16LE, appends it and stores it. Otherwise it appends the cached string. A progress
 * dialog is shown around the work only when an Activity was given. getUrl is a separate path that
 * decodes a whole response and joins it with "?".
 */
package com.evvalor.educomp.fliplearnctssal.security;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.evvalor.educomp.fliplearnctssal.security.model.AmajonWebServiceModel;
import com.evvalor.educomp.smartclasspro.ctssal.SalConstants;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class AmazonWebServicesManager extends AsyncTask<Object, Object, Object>{

		public static final String URL_SERVICE_ONLINE = "http://epubs.example/Books/GetUrl.ashx";
		public static final String URL_SERVICE_LOCAL = "http://localhost:9016/Books/GetUrl.ashx";
		public static String serviceurl = URL_SERVICE_ONLINE;
		private ProgressDialog pdialog;
		private Activity ownerActivity;
	
		//validity of the cached request string in hours
		private int  timeStampDuration = 6;
		
		public AmazonWebServicesManager(Activity activity){
			this.ownerActivity = activity;
		}
		
		public AmazonWebServicesManager(){
		}
		
		

		//hex to string conversion
		private static String  getFromHex(String input) throws UnsupportedEncodingException
		{
		    // Each space-separated token is one byte in base 16. For example, "48 00 69 00" gives
		    // the bytes 0x48 0x00 0x69 0x00, which UTF-16LE reads as "Hi". Byte.parseByte accepts
		    // only values up to 7F (negatives need a minus sign), so a token such as "FF" throws
		    // NumberFormatException.
		    String[] splitWords = input.split(" ");
		    byte[] bytes = new byte[splitWords.length];
		    int index = 0, temp;
		    for (String str : splitWords) {
		        temp = Byte.parseByte(str, 16);
		        bytes[index++] = (byte) temp;
		    }
		    return new String(bytes, "UTF-16LE");
		}

		//make url request and get the response 
		public static String getURLText(String aURL) throws Exception 
		{
		      // readLine drops line terminators, so a response over several lines is joined
		      // without newlines. InputStreamReader uses the platform default charset.
		      URL url = new URL(aURL);
		      URLConnection urlConnection = (URLConnection) url.openConnection();
		      BufferedReader in = new BufferedReader
		         (new InputStreamReader(urlConnection.getInputStream()));
		      String line;
		      StringBuilder builder = new StringBuilder();
		      try
		      {
		           while((line = in.readLine()) != null) 
		           {
		                builder.append(line);
		           }
		      }
		      finally
		      {
		           in.close();
		      }
		      return  builder.toString();
		}
		
		//url + hexa string concatenation
		public  String getUrl(String baseURL) {
			
			try {
				// Both steps must succeed before baseURL is changed. Any exception leaves the
				// returned value exactly as it was passed in.
				String urlString = getURLText(baseURL);
				//get XML value
				urlString = getFromHex(urlString);
		        baseURL =  baseURL +"?"+ urlString;
		        
		    }
		    catch (Exception ie) {
		        ie.printStackTrace();
		    }
		    return baseURL; // baseURL always returned
		}
		

		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The dialog is created only here, so onPostExecute checks the same ownerActivity
			// condition before dismissing it.
			if(ownerActivity != null)
			{
				pdialog = new ProgressDialog(ownerActivity);
				pdialog.setMessage("Loading...");		
				pdialog.show();
				
			}
		}
		
		@Override
		protected void onPostExecute(Object url) {
			super.onPostExecute(url);
			if(ownerActivity!=null)
			{pdialog.dismiss();}
		
		}

		@Override
		protected Object doInBackground(Object... params) {

			String url = (String)params[0];
			Date currentServerTime = new Date();
			// A new string is fetched when there is no cache, when its request string is empty,
			// when its date is null, or when the stored expiry is already before now.
			if(SalConstants.amajonServiceDetail == null || TextUtils.isEmpty(SalConstants.amajonServiceDetail.getAmajonRequestString()) || SalConstants.amajonServiceDetail.getDateTime() == null || SalConstants.amajonServiceDetail.getDateTime().before(currentServerTime))
			{
				//make http request to receive the xml containing the hexadecimal string value
				try
				{
					// Always fetches from the online constant; neither params nor serviceurl
					// change this address.
					String encodedValueXML =getURLText(URL_SERVICE_ONLINE);
					
					String xmlContent = getHexaStringfromXML(encodedValueXML);
					
					//get XML value
					xmlContent = (getFromHex(xmlContent));
					// The decoded string is appended directly with no separator, unlike getUrl,
					// which inserts "?".
					url = url +xmlContent;
					AmajonWebServiceModel serviceDetail = new AmajonWebServiceModel();
					//set the threshold limit
					Calendar endCal = Calendar.getInstance();
					// For example, a call at 10:00 stores an expiry of 16:00, and calls before
					// then take the else branch.
					endCal.setTime(currentServerTime);
					//interval in hours
					endCal.add(Calendar.HOUR, timeStampDuration);
					serviceDetail.setDateTime(endCal.getTime());;
					//set current amajon request url 
					serviceDetail.setAmajonRequestString(xmlContent);
					//static object retained for all the purchased icons
					SalConstants.amajonServiceDetail = serviceDetail;
					
				}
				catch(Exception ex)
				{
					// On failure the cache is left as it was, so the next call tries again, and
					// url is returned with nothing appended if the error came before the append.
					ex.printStackTrace();
				}		
		
		return url;
		}
			else
			{
				//appending amajon request string to the url
				url = url + SalConstants.amajonServiceDetail.getAmajonRequestString() ;
				return url;
			}
		}
		
		//extract string from xml 
		private String  getHexaStringfromXML(String xml) throws ParserConfigurationException, SAXException, IOException
		{
		    //reading node value from xml format
			DocumentBuilderFactory dbf =
					DocumentBuilderFactory.newInstance();
			try
			{
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}
			catch(Exception ex)
			{
				// parser does not support these features
			}
			DocumentBuilder builder = dbf.newDocumentBuilder();
			// getBytes uses the platform default charset to turn the response back into bytes for
			// the parser.
			Document doc = builder.parse(new ByteArrayInputStream(xml.getBytes()));
			// item(0) is the document's first child, normally the root element, whose children
			// hold the hex text.
			Node parent = doc.getChildNodes().item(0);

			//got hex string 
			NodeList nodes = parent.getChildNodes();
			String hexString = "";
			// Each pass overwrites hexString, so only the last child's value is kept. For a root
			// that holds one text node, that value is its text. An element child has a null node
			// value.
			for(int count = 0; count < nodes.getLength(); count++)
			{
				hexString = nodes.item(count).getNodeValue();
			}
			return hexString;
			
		}
}
