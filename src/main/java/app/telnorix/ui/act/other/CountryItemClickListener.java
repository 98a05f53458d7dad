/*
 * Returns the country picked in a list to whoever started CountrySelectActivity: the clicked
 * position indexes the activity's country list, and that entry's code and name go back as result
 * extras before the activity finishes.
 */
package app.telnorix.ui.act.other;

import android.content.Intent;
import android.view.View;

import com.obrirel.telnorix.model.bean.CountryBean;

import app.list.adapter.BannerClickHost;

public class CountryItemClickListener implements BannerClickHost.BannerClickListener {
	public final CountrySelectActivity activity;
	
	public CountryItemClickListener(CountrySelectActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(View view, int position) {
		CountryBean bean = (CountryBean) CountrySelectActivity.getCountries(activity).get(position);
		Intent intent = new Intent();
		intent.putExtra("country_code", bean.getCountryCode());
		intent.putExtra("country_name", bean.getCountryName());
		activity.setResult(0x2710, intent);
		activity.finish();
	}
}
