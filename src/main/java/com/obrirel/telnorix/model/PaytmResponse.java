/*
 * Turns the gateway's order parameters into an HTML page whose form auto-posts them to
 * TRANSITION_URL; toHtml fills the model template with String.format.
 */
package com.obrirel.telnorix.model;

import java.util.Locale;

/**
 * Paytm charge response
 * generate the html and show in the web view
 */
public class PaytmResponse {
    public String ORDER_ID;
    public String TXN_AMOUNT;
    /**
     * CURRENCY defaults to INR; it, EMAIL and MOBILE_NO are not passed to toHtml, so they never
     * reach the posted form.
     */
    public String CURRENCY = "INR";
    public String CHANNEL_ID;
    public String CUST_ID;
    public String WEBSITE;
    public String MID;
    public String INDUSTRY_TYPE_ID;
    public String CALLBACK_URL;
    public String CHECKSUMHASH;
    public String TRANSITION_URL;
    public String EMAIL;
    public String MOBILE_NO;

    /**
     * Ten %s slots: the form action first, then nine hidden inputs, and the inline script submits
     * form f1 as soon as the page loads. A literal percent sign added here must be written as %%
     * or String.format will fail.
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

    public String toHtml() {
        // Arguments follow the slot order exactly, so TRANSITION_URL fills the action and MID the
        // first hidden input. A missing argument throws MissingFormatArgumentException, while a
        // null field is printed as the text null.
        return String.format(Locale.ENGLISH, model, TRANSITION_URL,
                MID, WEBSITE, ORDER_ID, CUST_ID,
                INDUSTRY_TYPE_ID, CHANNEL_ID, TXN_AMOUNT, CALLBACK_URL, CHECKSUMHASH);
    }
}
