package com.mitanor.common;

import com.mitanor.utility_service.ConfirmMessage;

import java.io.IOException;
import java.io.StringReader;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Client for the SMS gateway. A message is posted as a form (phone, content, brand, api_key,
 * secret_key) to the gateway URL; the gateway answers in XML:
 * <sms_result><result_code/><sms_id/><error_message/></sms_result>, where result_code 0 means sent.
 */
public class APISendSMS {

    private static APISendSMS _instance = null;
    private final static Lock createLock_ = new ReentrantLock();

    protected final Logger logger = Logger.getLogger(getClass());

    /** The sender name (brand) of the "sms" config section, read once when the instance is made. */
    public final String API_SENSMS_VENDORS = Config.getConfigParam("sms", "Brand");

    public static APISendSMS getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new APISendSMS();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /** The text of a confirmation SMS carrying confirmCode. */
    public String getMessage(String confirmCode) {
        return "Your verification code is " + confirmCode;
    }

    /**
     * Sends sms with its own vendors as brand and the keys and URL of the "sms" config section.
     * Returns as sendSMSMessageDomesticallyXMLResponse.
     */
    public int sendSMSMessage(ConfirmMessage sms) {
        String APIKey = Config.getConfigParam("sms", "Api_Key");
        String SecretKey = Config.getConfigParam("sms", "Secrect_Key");
        String UrlKey = Config.getConfigParam("sms", "URL_Key");
        return sendSMSMessageDomesticallyXMLResponse(sms, sms.getVendors(), APIKey, SecretKey, UrlKey);
    }

    /**
     * Posts the phone number and message of sms to urlKey and stores the reply's sms_id and
     * result_code on sms. Returns the result code, 0 when the gateway sent the message, or -1 when
     * the call failed or the reply carried no numeric result code.
     */
    public int sendSMSMessageDomesticallyXMLResponse(ConfirmMessage sms, String vendors, String apiKey, String secretKey, String urlKey) {

        int ret = -1;

        try {
            // FormBody encodes every value, so the message may hold any text.
            RequestBody body = new FormBody.Builder()
                    .add("phone", sms.getPhoneNumber())
                    .add("content", sms.getMessage())
                    .add("brand", vendors)
                    .add("api_key", apiKey)
                    .add("secret_key", secretKey)
                    .build();
            Request request = new Request.Builder()
                    .url(urlKey)
                    .post(body)
                    .build();
            OkHttpClient client = new OkHttpClient();

            try (Response response = client.newCall(request).execute()) {

                Document xml = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new InputSource(new StringReader(response.body().string())));
                String code = getXmlValue(xml, "result_code");

                sms.setSmsId(getXmlValue(xml, "sms_id"));
                sms.setResultCode(code);
                ret = Integer.parseInt(code);

                if (ret != 0) {
                    logger.error("APISendSMS.sendSMSMessageDomesticallyXMLResponse: " + code + " " + getXmlValue(xml, "error_message"));
                }
            }

        } catch (Exception ex) {
            logger.error("APISendSMS.sendSMSMessageDomesticallyXMLResponse: " + ex.getMessage(), ex);
            ret = -1;
        }

        return ret;
    }

    /** The trimmed text of the first element named tag, or "" when there is none. */
    private String getXmlValue(Document xml, String tag) {
        NodeList nodes = xml.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
    }

}
