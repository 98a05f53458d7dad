/*
 * Holds the Paytm checkout fields sent by the server and turns them into a page that posts them.
 * toHtml fills the model template with the target URL and the form values, and the page's script
 * submits the form as soon as it loads. All values are strings and are placed into the markup
 * exactly as stored.
 */
package com.obrirel.telnorix.model.response;

import java.util.Locale;

public class PaytmResponse {
    public String ORDER_ID;
    public String CUST_ID;
    public String MID;
    public String CHANNEL_ID;
    public String TXN_AMOUNT;
    public String WEBSITE;
    public String CALLBACK_URL;
    public String INDUSTRY_TYPE_ID;
    public String EMAIL;
    public String MOBILE_NO;
    public String CHECKSUMHASH;
    public String TRANSITION_URL;
    /**
     * Defaults to INR when the response does not set it.
     */
    public String CURRENCY = "INR";

    /**
     * Template with ten %s slots: the form action first, then nine hidden inputs in the order MID,
     * WEBSITE, ORDER_ID, CUST_ID, INDUSTRY_TYPE_ID, CHANNEL_ID, TXN_AMOUNT, CALLBACK_URL and
     * CHECKSUMHASH. Adding or reordering an input means changing the toHtml arguments to match.
     */
    public String model = "<html>\n" +
            "    <head>\n" +
            "        <title>Merchant Check Out Page</title>\n" +
            "    </head>\n" +
            "    <body>\n" +
            "        <center><h1>Please do not refresh this page...</h1></center>\n" +
            "        <form method=\"post\" action=\"%s\" name=\"f1\">\n" +
            "            <table border=\"1\">\n" +
            "                <tbody>\n" +
            "                    <input type=\"hidden\" name=\"MID\" value=\"%s\">\n" +
            "                    <input type=\"hidden\" name=\"WEBSITE\" value=\"%s\">\n" +
            "                    <input type=\"hidden\" name=\"ORDER_ID\" value=\"%s\">\n" +
            "                    <input type=\"hidden\" name=\"CUST_ID\" value=\"%s\">\n" +
            "                    <input type=\"hidden\" name=\"INDUSTRY_TYPE_ID\" value=\"%s\">\n" +
            "                    <input type=\"hidden\" name=\"CHANNEL_ID\" value=\"%s\">\n" +
            "                    <input type=\"hidden\" name=\"TXN_AMOUNT\" value=\"%s\">\n" +
            "                    <input type=\"hidden\" name=\"CALLBACK_URL\" value=\"%s\">\n" +
            "                    <input type=\"hidden\" name=\"CHECKSUMHASH\" value=\"%s\">\n" +
            "                </tbody>\n" +
            "            </table>\n" +
            "        <script type=\"text/javascript\">\n" +
            "            document.f1.submit();\n" +
            "        </script>\n" +
            "        </form>\n" +
            "    </body>\n" +
            "</html>";


    /**
     * Arguments follow the slot order of model, starting with TRANSITION_URL as the post target.
     * Locale.ENGLISH keeps formatting independent of the device locale. A null field is written as
     * the text null, since %s formats null that way.
     */
    public String toHtml() {
        return String.format(Locale.ENGLISH, model,
                TRANSITION_URL, MID, WEBSITE, ORDER_ID, CUST_ID, INDUSTRY_TYPE_ID, CHANNEL_ID,
                TXN_AMOUNT, CALLBACK_URL, CHECKSUMHASH);
    }



}
