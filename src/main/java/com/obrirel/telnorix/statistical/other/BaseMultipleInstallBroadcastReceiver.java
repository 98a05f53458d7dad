/*
 * Handles the install-referrer broadcast. It parses the referrer query string into an ordered map,
 * saves selected attribution values to preferences, then forwards the same intent to the other
 * receivers in this app that are registered for the install-referrer action. In onReceive, parsing
 * runs before forwarding, so this receiver's values are saved before the others see the intent.
 * parseReferrer renames a few short keys, fills in defaults for install time and status, and drops
 * media_source when an agency key was present.
 */
package com.obrirel.telnorix.statistical.other;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.stringcare.library.SC;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.util.log.Logger;
import app.ui.helper2.PrefsUtil;
import app.ui.helper.ParamUtils;

public class BaseMultipleInstallBroadcastReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent)
  {
    handleInstallReferrer(context, intent);
    dispatchToOtherReceivers(context, intent);
  }

  public final void dispatchToOtherReceivers(Context context, Intent intent)
  {

    // The query returns every receiver for the action on the device, and the loop below narrows
    // that to this app's own package.
    PackageManager pm = context.getPackageManager();
    Intent queryIntent = new Intent("com.android.vending.INSTALL_REFERRER");
    List<ResolveInfo> receivers = pm.queryBroadcastReceivers(queryIntent, 0);

    for (ResolveInfo receiver : receivers) {
      String action = intent.getAction();
      // A receiver is skipped if it is in another package, if the incoming action is not the
      // referrer action, or if it is this class itself, so its own parsing does not run a second
      // time.
      if ((!receiver.activityInfo.packageName.equals(context.getPackageName()))
              || (!"com.android.vending.INSTALL_REFERRER".equals(action))
              || (BaseMultipleInstallBroadcastReceiver.class.getName().equals(receiver.activityInfo.name))) {
        continue;
      }
      try
      {
        // Each target is built through its no-argument constructor by reflection. Any failure,
        // including a missing class, a missing constructor or an exception thrown from its
        // onReceive, is swallowed, so one bad receiver does not stop the rest.
        Class clazz = Class.forName(receiver.activityInfo.name);
        BroadcastReceiver receiverObject = (BroadcastReceiver) clazz.newInstance();

        receiverObject.onReceive(context, intent);
      }
      catch (Throwable t){}
    }
  }

  public final Map<String, String> parseReferrer(Context context, String referrer)
  {
    Map<String, String> parsedReferrer = new LinkedHashMap<>();

    // The parameter name comes from a string resource read through SC. The value extracted for it
    // is saved as "referrer" before, and independently of, the key-by-key parsing below.
    String encodedReferrer = ParamUtils.extractParam(referrer, SC.ẹ(2131755484));
    // The value of the referrer_param_key parameter is saved before any parsing happens.
    PrefsUtil.save(context, "referrer", encodedReferrer);

    // This flag becomes true once any "af_prt" key is seen, and it is used after the loop to
    // remove media_source.
    boolean isAgency = false;
    for (String keyValue : referrer.split("&"))
    {

      // The split is on the first '=' only: "a=b=c" gives key "a" and value "b=c". A piece with no
      // '=', or one starting with '=' such as "=x", uses the whole piece as its key.
      int index = keyValue.indexOf("=");
      String key;
      if (index > 0)
      {
        key = keyValue.substring(0, index);
      }
      else
      {
        key = keyValue;
      }
      // The containsKey check only guards the empty placeholder put. The value put after parsing
      // always runs, so for repeated keys the last one wins: "c=a&campaign=b" leaves campaign=b.
      if (!parsedReferrer.containsKey(key))
      {
        if (key.equals("c"))
        {
          key = "campaign";
        }
        else if (key.equals("pid"))
        {
          key = "media_source";
        }
        else if (key.equals("af_prt"))
        {
          key = "agency";
          isAgency = true;
        }
        parsedReferrer.put(key, "");
      }
      String value;
      // A key followed by nothing, as in "a=", is stored with a null value, not an empty string.
      if ((index > 0) && (keyValue.length() > index + 1))
      {
        value = keyValue.substring(index + 1);
      }
      else
      {
        value = null;
      }
      parsedReferrer.put(key, value);
    }
    try
    {
      // install_time is added only when the referrer did not supply it. It is the package's first
      // install time, formatted in the default locale and time zone. Any exception here leaves the
      // key absent and only logs.
      if (!parsedReferrer.containsKey("install_time")){
        long time = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;

        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date(time);
        parsedReferrer.put("install_time", simpleDateFormat.format(date));
      }
    }
    catch (Exception e)
    {
      Logger.e("AppsFlyerTest", "Could not fetch install ic_countdown");
    }

    // A referrer with no af_status is treated as "Non-organic".
    if (!parsedReferrer.containsKey("af_status"))
      parsedReferrer.put("af_status", "Non-organic");

    // media_source is removed whenever af_prt appeared anywhere in the string, whether pid came
    // before or after it.
    if (isAgency){
      parsedReferrer.remove("media_source");
    }
    // The LinkedHashMap iterates in insertion order. Only four keys are persisted, and a key
    // parsed with no value passes null to PrefsUtil.save.
    for (final String key : parsedReferrer.keySet()) {
      Logger.w("AppsFlyerTest", "key--->" + key + ",Value-->" + parsedReferrer.get(key));
      if("media_source".equals(key)){
        String media_source_value = parsedReferrer.get(key);
        Logger.w("AppsFlyerTest", "media_source_value=" + media_source_value);
        PrefsUtil.save(context, "media_source_key", media_source_value);
      }else if("utm_source".equals(key)){
        String utm_source_value = parsedReferrer.get(key);
        Logger.w("AppsFlyerTest", "utm_source_value=" + utm_source_value);
        PrefsUtil.save(context, "utm_source_key", utm_source_value);
      }else if("af_status".equals(key)){
        String af_status_value = parsedReferrer.get(key);
        Logger.w("AppsFlyerTest", "af_status_value=" + af_status_value);
        PrefsUtil.save(context, "af_status_key",af_status_value);
      } else if("campaign".equals(key)){
        String af_status_value = parsedReferrer.get(key);
        Logger.w("AppsFlyerTest", "campaign_value=" + af_status_value);
        PrefsUtil.save(context, "campaign_key",af_status_value);
      }
    }
    return parsedReferrer;
  }

  public void handleInstallReferrer(Context context, Intent intent)
  {
    // Parsing runs only when there is no shouldMonitor extra and a referrer extra exists. The
    // TestIntegrationMode extra is only logged, and the returned map is discarded here.
    String shouldMonitor = intent.getStringExtra("shouldMonitor");
    Logger.d("AppsFlyerTest", "shouldMonitor=" + shouldMonitor);
    if (shouldMonitor == null)
    {
      String referrer = intent.getStringExtra("referrer");
      Logger.d("AppsFlyerTest", "Play store referrer: " + referrer);
      if (referrer != null)
      {
        String testIntegrationMode = intent.getStringExtra("TestIntegrationMode");
        Logger.d("AppsFlyerTest", "testIntegration=" + testIntegrationMode);
        parseReferrer(context, referrer);
      }
    }
  }
}
