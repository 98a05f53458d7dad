/*
 * Returns the tapped country to whoever opened the picker. The click position indexes the
 * activity's country list, and that entry's code and name go back as the "country_code" and
 * "country_name" extras with result code 10000 before the activity finishes.
 */
package app.telnorix.ui.act.other;

import android.content.Intent;
import android.view.View;

import com.obrirel.telnorix.model.bean.CountryBean;
import com.obrirel.telnorix.ui.act.other.TelnorixChooseCountry;

import java.util.List;

import app.list.adapter.BannerClickHost;

public class CountryPickListener implements BannerClickHost.BannerClickListener {

    public final TelnorixChooseCountry activity;

    public CountryPickListener(TelnorixChooseCountry telnorixChooseCountry) {
        this.activity = telnorixChooseCountry;
    }

    @Override
    public void onItemClick(View view, int position) {
        List<CountryBean> countries = TelnorixChooseCountry.getCountries(activity);
        // The position must be a valid index into this list, or get throws.
        CountryBean country = (CountryBean) countries.get(position);
        Intent intent = new Intent();
        intent.putExtra("country_code", country.getCountryCode());
        intent.putExtra("country_name", country.getCountryName());
        activity.setResult(10000, intent);
        activity.finish();
    }
}
