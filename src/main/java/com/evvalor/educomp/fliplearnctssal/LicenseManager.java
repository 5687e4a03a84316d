/*
 * Activates a device licence from hex activation codes and writes the resulting licence key and
 * optional class-list and widget files to storage. ActivateTablet packs the codes into bytes,
 * decrypts them with the device key, checks the decoded role against the user type, builds the
 * product list, then writes the licence key to outputFile and publishes products and SKUs through
 * SalConstants statics. The context, the last ActivationInfo and the output path are static, so
 * every instance shares them. The context must be set, by a constructor or setmContext, before the
 * device-key helpers are called.
 */
package com.evvalor.educomp.fliplearnctssal;

import android.content.Context;
import android.os.Environment;

import com.evvalor.educomp.fliplearnctssal.parser.ClassListXmlParser;
import com.evvalor.educomp.fliplearnctssal.security.model.AuthenticationInfo;
import com.evvalor.educomp.fliplearnctssal.security.model.AuthenticationRequest;
import com.evvalor.educomp.fliplearnctssal.security.model.IdentificationRequest;
import com.evvalor.educomp.smartclasspro.ctssal.ActivationInfo;
import com.evvalor.educomp.smartclasspro.ctssal.KeyGenService;
import com.evvalor.educomp.smartclasspro.ctssal.SalConstants;
import com.evvalor.educomp.smartclasspro.ctssal.UserInfo;
import com.evvalor.educomp.smartclasspro.ctssal.security.EducompKeyGenerator;
import com.evvalor.educomp.smartclasspro.ctssal.security.EncryptionUtil;
import com.evvalor.educomp.smartclasspro.ctssal.security.modes.ChiperModeDES;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class LicenseManager {

    /**
     * Static and shared by all instances; it is copied into KeyService.AppContext and
     * EducompKeyGenerator.AppContext before each key lookup.
     */
    private static Context mContext;
    /**
     * Holds the ActivationInfo from the latest ActivateTablet call and is replaced on each call,
     * even one that later returns false.
     */
    public static ActivationInfo cs;
    /**
     * Copied from KeyService after each GetDeviceId call.
     */
    public String ErrorText = "";
    /**
     * Static, so each constructor overwrites the path for all instances; it stays empty only until
     * some constructor has run.
     */
    private static String outputFile = "";
    public String classListXMLPath = "";
    private byte[] classListXML;

    /**
     * Filled by GenerateClasslist from the parsed class-list bytes.
     */
    private ArrayList<ClassModel> classList;

    public LicenseManager() {
        outputFile = Environment.getExternalStorageDirectory().getPath() + "/licence2key.key";
    }

    public LicenseManager(Context _context) {
        setmContext(_context);
        outputFile = Environment.getExternalStorageDirectory().getPath() + "/licence2key.key";
    }

    /**
     * Takes the class-list bytes and the output path that ActivateTablet later needs to write the
     * filtered class list.
     */
    public LicenseManager(Context _context, byte[] classList, String classListpath) {
        setmContext(_context);
        outputFile = Environment.getExternalStorageDirectory().getPath() + "/licence2key.key";
        setClassListXML(classList);
        setClassListXMLPath(classListpath);
    }

    /**
     * Replaces the licence file in full, using a fixed fallback path when no constructor has set
     * outputFile; I/O errors are printed and not reported to the caller.
     */
    private static void SaveToFile(byte[] license) {
        String _file = outputFile;
        if (outputFile.length() == 0) {
            _file = "/mnt/sdcard/licence2key.key";
        }
        try {
            FileOutputStream fout = new FileOutputStream(_file, false);
            fout.write(license);
            fout.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static Context getmContext() {
        return mContext;
    }

    public static void setmContext(Context _context) {

        LicenseManager.mContext = _context;
    }

    public String getClassListXMLPath() {
        return classListXMLPath;
    }

    public void setClassListXMLPath(String classListXMLPath) {
        this.classListXMLPath = classListXMLPath;
    }

    public byte[] getClassListXML() {
        return classListXML;
    }

    public void setClassListXML(byte[] classListXML) {
        this.classListXML = classListXML;
    }

    /**
     * The static KeyService.AppContext is set before createKey so the key service sees the current
     * context.
     */
    public byte[] GetDeviceId() {
        KeyService keyService = new KeyService();
        KeyService.AppContext = getmContext();
        byte[] deviceId = keyService.createKey();
        this.ErrorText = keyService.ErrorText;
        return deviceId;
    }

    public AuthenticationRequest GetauthenticationInfo() {
        AuthenticationRequest ai = new AuthenticationRequest();
        ai.Tabletkey = this.GetDeviceId();
        return ai;
    }

    public IdentificationRequest ValidateAuthResponse(AuthenticationInfo authentication) {
        IdentificationRequest request = new IdentificationRequest();
        request.Tabletkey = this.GetDeviceId();
        return request;
    }


    /**
     * Writes the given licence bytes as the new licence file and reports true whatever the write
     * outcome.
     */
    public Boolean Migrate(byte[] lic) {
        SaveToFile(lic);
        return true;
    }

    public boolean ActivateTablet(UserInfo userinfo, String activationcode[], int Mode) {

        // The device key used for decryption below depends on this context being set first.
        EducompKeyGenerator.AppContext = LicenseManager.mContext;

        byte[] secretKey = null;
        // Cleared up front so a failed activation leaves no licensed products published.
        SalConstants.licensedProduct = null;

        byte[] encryptBytes;
        byte pos = 0;
        // Each code must be at least eight hex characters; only the first eight are read, giving
        // four bytes, so two codes give an eight-byte buffer.
        encryptBytes = new byte[activationcode.length * 4];

        // each activation code contributes four hex-encoded bytes
        for (String item :
                activationcode) {
            // For code "0A1B2C3D" at pos 0, the bytes 0x0A, 0x1B, 0x2C and 0x3D go to indices 0 to
            // 3 and pos becomes 4 for the next code.
            byte si1 = (byte) Integer.parseInt(item.substring((0), 2), 16);
            byte si2 = (byte) (pos + 1);
            encryptBytes[pos] = si1;

            byte sp1 = (byte) Integer.parseInt(item.substring((2), 4), 16);
            byte sp12 = (byte) (si2 + 1);
            encryptBytes[si2] = sp1;

            byte bq1 = (byte) Integer.parseInt(item.substring((4), 6), 16);
            byte bq2 = (byte) (sp12 + 1);
            encryptBytes[sp12] = bq1;


            byte bt1 = (byte) Integer.parseInt(item.substring((6), 8), 16);
            byte bt2 = (byte) (bq2 + 1);
            encryptBytes[bq2] = bt1;
            pos = bt2;
        }

        ChiperModeDES chiperModeDES = new ChiperModeDES();


        Boolean status = false;
        try {
            // The packed bytes are DES-decrypted with this device's key, so codes made for another
            // device fail here or decode to other data.
            secretKey = chiperModeDES.decryptData(encryptBytes, EducompKeyGenerator.getDeviceKey());
            // Offline QR activation builds the info from the whole UserInfo; the other modes pass
            // only the school and user names.
            if (Mode == SalConstants.APP_ACTIVATION_MODE_OFFLINEQR)
                cs = new ActivationInfo(userinfo);
            else
                cs = new ActivationInfo(userinfo.getSchoolName(), userinfo.getUserName());

            // status reports whether the decrypted data decoded; the role checks below run
            // whatever its value.
            status = cs.decodeActivationCodes(secretKey);

            // Each decoded role must match the signed-in user type: R1 needs a student, TT a
            // teacher and TP a principal, else activation fails before any file is written.
            if (cs.UserRole.equalsIgnoreCase("R1") && !userinfo.getUserType().equalsIgnoreCase(SalConstants.Licensing_APP_USER_TYPECODE_STUDENT)) {
                return false;
            }
            if (cs.UserRole.equalsIgnoreCase("TT") && !userinfo.getUserType().equalsIgnoreCase(SalConstants.Licensing_APP_USER_TYPECODE_TEACHER)) {
                return false;
            }
            if (cs.UserRole.equalsIgnoreCase("TP") && !userinfo.getUserType().equalsIgnoreCase(SalConstants.Licensing_APP_USER_TYPECODE_PRINCIPAL)) {
                return false;
            }

            if (status) {
                KeyGenService keyService = new KeyGenService();


                // The licence key generator is keyed with the master key decoded from the
                // activation data.
                keyService.setKey(cs.mk);
                ArrayList<String> productList = new ArrayList<>();
                // A known delivery target selects its fixed product list whole.
                if (SalConstants.licenseprojectdelivery != null && SalConstants.licenseprojectdelivery == SalConstants.License_Project_Delivery.IND_STB) {
                    for (String s : SalConstants.productlist_IND_STB) {
                        productList.add(s);
                    }
                } else if (SalConstants.licenseprojectdelivery != null && SalConstants.licenseprojectdelivery == SalConstants.License_Project_Delivery.NIG_TAB) {
                    for (String s : SalConstants.productlist_NIG_TAB) {
                        productList.add(s);
                    }
                } else if (SalConstants.licenseprojectdelivery != null && SalConstants.licenseprojectdelivery == SalConstants.License_Project_Delivery.IND_TAB) {
                    for (String s : SalConstants.productlist_IND_TAB) {
                        productList.add(s);
                    }
                } else if (SalConstants.licenseprojectdelivery != null && SalConstants.licenseprojectdelivery == SalConstants.License_Project_Delivery.NIG_STB) {
                    for (String s : SalConstants.productlist_NIG_STB) {
                        productList.add(s);
                    }
                } else {
                    // With no delivery target or an unlisted one, the general product list is
                    // used.
                    for (String s : SalConstants.productlist) {
                        if (cs.UserRole == "R1" && !(s.equals("teachervideos")) && !(s.equals("principaldashboard")) && !(s.equals("educompclassroomteacher"))) {
                            productList.add(s);
                        } else if (cs.UserRole == "TT" && !(s.equals("principaldashboard"))) {
                            productList.add(s);
                        } else if (cs.UserRole == "TP") {
                            productList.add(s);
                        }
                    }
                }
                if (SalConstants.licenseBoard != null && (!SalConstants.licenseBoard.equals(SalConstants.Board.Nigeria))
                        && cs.UserRole == "R1" && !Byte.toString(cs.ClassID).equals(userinfo.getClassId())) {
                    return false;
                }
                if (SalConstants.licenseprojectdelivery != null && SalConstants.licenseprojectdelivery == SalConstants.License_Project_Delivery.IND_STB
                        && cs.UserRole != "TT") {
                    return false;
                }

                // A missing or empty class id is passed as 0; "7" is passed as 7, and a
                // non-numeric id throws and is caught below, returning false.
                byte[] productKey = keyService.getLicenseKey(new String(EducompKeyGenerator.getDeviceKey()), "", cs.ExpiryDate, true,
                        productList, (userinfo.getClassId() != null && !userinfo.getClassId().isEmpty() ? Integer.parseInt(userinfo.getClassId()) : 0),
                        cs.SKUCodes, userinfo, cs.UserRole, Mode, cs.EnableSideBar, cs.DeviceType);
                // The licence is saved before the statics are updated, so the file exists once
                // products are published.
                SaveToFile(productKey);
                SalConstants.licensedProduct = productList;
                SalConstants.licensedSKU = cs.SKUCodes;

                // The class list is written only when SKUs were licensed and class-list bytes and
                // a path were supplied.
                if (!SalConstants.licensedSKU.isEmpty()) {
                    if (getClassListXMLPath() != null && getClassListXMLPath() != "" && classListXML.length > 0) {
                        GenerateClasslist(SalConstants.licensedSKU, classListXML, getClassListXMLPath());
                    }
                }
            }

            // True only when decoding succeeded and every role and class check passed.
            return status;
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Encrypts the widget XML with the device key and writes it to outfilepath; write errors
     * propagate as IOException.
     */
    public boolean GenerateWidgetXML(byte[] widgetxml, String outfilepath) throws IOException {
        EncryptionUtil encryptionUtil = new EncryptionUtil();
        EducompKeyGenerator.AppContext = LicenseManager.mContext;
        byte[] secretKey = EducompKeyGenerator.getDeviceKey();
        byte[] encryptBytes = encryptionUtil.encryptData(widgetxml, secretKey);
        saveFile(outfilepath, encryptBytes);
        return false;
    }

    /**
     * Parses the class-list bytes and writes a plain XML file of the classes whose SKU is
     * licensed. Empty input writes nothing and still returns true; any parse, build or write error
     * returns false.
     */
    private boolean GenerateClasslist(ArrayList<String> sku, byte[] encryptedClasslist, String outfile) {

        ClassListXmlParser classListXmlParser = new ClassListXmlParser();
        DocumentBuilderFactory dbfactory = DocumentBuilderFactory.newInstance();
        try {

            if (encryptedClasslist.length > 0) {

                classList = classListXmlParser.startParsingByByte(encryptedClasslist);

                DocumentBuilder documentBuilder = dbfactory.newDocumentBuilder();

                Document document = documentBuilder.newDocument();
                Element rootElement = document.createElement("classes");
                document.appendChild(rootElement);

                // A class is added once for each licensed SKU equal to its own after trimming and
                // ignoring case, so " abc " matches "ABC" and a duplicated SKU adds the class
                // twice.
                for (ClassModel classModel :
                        classList) {


                    for (String s :
                            sku) {
                        if (s.toUpperCase().trim().equalsIgnoreCase(classModel.getSku().trim())) {

                            // Each match becomes a class element with classname, classid and path
                            // children under the classes root.
                            Element classEle = document.createElement("class");
                            classEle.appendChild(getNode(document, "classname", classModel.getClassName()));
                            classEle.appendChild(getNode(document, "classid", classModel.getClassId() + ""));
                            classEle.appendChild(getNode(document, "path", classModel.getContentpath()));
                            rootElement.appendChild(classEle);
                        }

                    }


                }


                DOMSource domSource = new DOMSource(document);
                StringWriter writer = new StringWriter();
                StreamResult streamResult = new StreamResult(writer);

                TransformerFactory tf = TransformerFactory.newInstance();
                // A default transformer serialises the document unchanged into the string writer.
                Transformer transformer = tf.newTransformer();

                transformer.transform(domSource, streamResult);

                // The XML text is converted to bytes with the platform default charset before
                // writing.
                saveFileWithOverrite(outfile, writer.toString().getBytes());
            }
        } catch (Exception ex) {

            return false;
        }

        return true;
    }

    /**
     * Builds an element holding value as its only text child.
     */
    private Node getNode(Document doc, String tagname, String value) {

        Element node = doc.createElement(tagname);
        node.appendChild(doc.createTextNode(value));
        return node;
    }

    /**
     * Creates the file if needed, then opens it without append so any earlier content is replaced.
     */
    private void saveFile(String outfilepath, byte[] contentBytes) throws IOException {
        File file = new File(outfilepath);
        if (!file.exists())
            file.createNewFile();

        FileOutputStream fileOutputStream = new FileOutputStream(outfilepath, false);
        fileOutputStream.write(contentBytes);

        fileOutputStream.flush();
        fileOutputStream.close();


    }

    /**
     * Creates the file if absent, then replaces its whole content with contentBytes.
     */
    private void saveFileWithOverrite(String outfilepath, byte[] contentBytes) throws IOException {
        File file = new File(outfilepath);
        if (!file.exists())
            file.createNewFile();

        FileOutputStream fileOutputStream = new FileOutputStream(outfilepath, false);
        fileOutputStream.write(contentBytes);

        fileOutputStream.flush();
        fileOutputStream.close();


    }
}
