/*
 * Builds a JW Player playlist from a JSON response passed in the "response" intent extra, then
 * starts playback. onCreate runs init, parseData and playVideo in that order. init creates the
 * playlist list and takes the player view from the layout's fragment. parseData fills the base URL
 * and the list of screen files. playVideo turns those into playlist items, loads them and plays.
 * When a base URL exists, each file path is joined to it and passed through trustManager, which
 * also installs a process-wide default HTTPS socket factory before it returns the path.
 */
package com.evvalor.educomp.player.player;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.evvalor.educomp.R;
import com.evvalor.educomp.player.model.PlayListData;
import com.longtailvideo.jwplayer.JWPlayerFragment;
import com.longtailvideo.jwplayer.JWPlayerView;
import com.longtailvideo.jwplayer.media.playlists.MediaSource;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityJWPlayer extends Activity {
    private JWPlayerView playerView;
    /**
     * Playlist items handed to the player. The list is created in init, so parseData and playVideo
     * must not run before init.
     */
    List<PlaylistItem> video;
    /**
     * One entry per VideoScreens element, kept in array order together with its index.
     */
    private ArrayList<PlayListData> arrVideoPath=new ArrayList<PlayListData>();
    /**
     * Stays null when the response is null or when parsing fails before BaseResouceUrl is read;
     * playVideo then uses the screen file names as they are.
     */
    private String mBaseUrl;
    private ArrayList<MediaSource> baseUrl;
    String mm;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jw_player);
        // May be null. parseData then adds nothing, and playVideo loads an empty playlist.
        String respose=getIntent().getStringExtra("response");
        init();
        parseData(respose);
        playVideo();
    }

    public void init(){
        video=new ArrayList<>();
        JWPlayerFragment fragment=(JWPlayerFragment)getFragmentManager().findFragmentById(R.id.playerFragment1);
        playerView=fragment.getPlayer();
    }

    /**
     * Expects data.BaseResouceUrl and data.Screens.VideoScreens[].ScreenFile. A missing key throws
     * JSONException, which shows a toast and calls finish(). Entries added before the failure stay
     * in the list, and onCreate still goes on to playVideo.
     */
    private void parseData(String response) {
        if(response==null)
            return;
        try {
            JSONObject mainObjectRoot=new JSONObject(response);
            JSONObject mainObject=mainObjectRoot.getJSONObject("data");
            mBaseUrl=mainObject.getString("BaseResouceUrl");
            JSONObject JSONSCreens=mainObject.getJSONObject("Screens");
            JSONArray videoScreen=JSONSCreens.getJSONArray("VideoScreens");
            for(int i=0;i<videoScreen.length();i++){
                JSONObject JSONListVideo=videoScreen.getJSONObject(i);
                arrVideoPath.add(new PlayListData(JSONListVideo.getString("ScreenFile"), i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.toast_data_not_available), Toast.LENGTH_LONG).show();
            finish();
        }
    }

     private void playVideo(){

         // A missing or empty base URL means each screen file name is used directly as the
         // playlist source.
         if(mBaseUrl == null || mBaseUrl.isEmpty()){
             for(int j=0;j < arrVideoPath.size();j++){
                 video.add(new PlaylistItem(arrVideoPath.get(j).getScreenName()));
             }
         }else {
             String fileUrl = null;
             for (int i = 0; i < arrVideoPath.size(); i++) {
                 // For example, base B and screen file a.mp4 give B/a.mp4.
                 String filename = mBaseUrl + "/" + arrVideoPath.get(i).getScreenName();
                 try {
                     // trustManager returns the same string, or null if any step of building the
                     // trust store or parsing the URL fails.
                     fileUrl = trustManager(filename);
                 } catch (IOException e) {
                     e.printStackTrace();
                 }
                 video.add(new PlaylistItem(fileUrl));
             }
         }
         // The playlist is loaded as a whole before play() starts the first item.
         playerView.load(video);
         playerView.play();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops the player after super.onBackPressed() has finished the activity.
        playerView.stop();
    }

    /**
     * Builds a key store holding the certificate bundled in the app's assets plus every CA that
     * the platform trust manager accepts. It makes an SSLContext over that store the default
     * socket factory for all HttpsURLConnection use in the process, then returns the path
     * unchanged once it parses as a URL. playVideo calls it once per file, so the store and the
     * default factory are rebuilt each time. Any caught exception makes it return null.
     */
    String trustManager(String path) throws IOException {
        try {

            // Load CAs from an InputStream
            CertificateFactory cf;
            cf = CertificateFactory.getInstance("X.509");
            InputStream caInput = new BufferedInputStream
                            (getAssets().open("media.fliplearn.com.crt"));
            Certificate ca;
            try {
                ca = cf.generateCertificate(caInput);
            } finally {
                caInput.close();
            }

            // Create a KeyStore containing our trusted CAs
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // load(null, null) initialises an empty store; without it setCertificateEntry throws
            // KeyStoreException.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("certificate", ca);

            // Create a TrustManager that trusts the CAs in our KeyStore
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            // The factory below becomes the default for every HTTPS connection of the app, so the
            // system's CAs stay trusted beside this one.
            tmf.init((KeyStore) null);
            // After init with a null KeyStore, the factory holds the platform's default trust, and
            // the first manager's accepted issuers are the system CAs.
            X509Certificate[] systemCas = ((X509TrustManager) tmf.getTrustManagers()[0]).getAcceptedIssuers();
            for (int i = 0; i < systemCas.length; i++) {
                // Aliases system0, system1 and so on differ from "certificate", so the bundled CA
                // is never overwritten.
                keyStore.setCertificateEntry("system" + i, systemCas[i]);
            }
            // Re-initialising replaces the factory's managers with ones built over the combined
            // store.
            tmf.init(keyStore);

            // Create an SSLContext that uses our TrustManager
            SSLContext context = SSLContext.getInstance("SSL");
            context.init(null, tmf.getTrustManagers(), null);
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());

            // The URL constructor only checks syntax. A MalformedURLException is an IOException,
            // so it is caught below and the method returns null.
            URL url = new URL(path);
            return  url.toString();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }  catch(IOException e){
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        return null;
    }
}
