/*
 * Handles a tap on one row of the payment-method bottom sheet. It closes the sheet, reads the
 * tapped PayInfo and routes the chosen store item according to the row's url_type. Depending on
 * that value, the item goes to one of several presenter calls or to the store's contact-page
 * opener. The row list, sheet and item are fixed at construction, so each listener serves one
 * sheet and one item.
 */
package app.pay.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrirel.telnorix.model.bean.DiamondGPStoreListBean;
import com.obrirel.telnorix.model.response.PayInfo;
import com.obrirel.telnorix.ui.act.mvp.me.store.TelnorixStore;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

// Repeated clicks are throttled by the click aspect woven in at build time.
public class PayTypeItemClickListener implements BaseQuickAdapter.OnItemClickListener
{
    public final TelnorixStore store;
    public final BottomSheetDialog dialog;
    public final DiamondGPStoreListBean bean;
    /**
     * Raw list of rows in adapter order; each element is cast to PayInfo on click, so it must hold
     * only PayInfo objects.
     */
    public final List data;

    public PayTypeItemClickListener(TelnorixStore telnorixStore, List infos, BottomSheetDialog dialog, DiamondGPStoreListBean bean){
        this.store = telnorixStore;
        this.data = infos;
        this.dialog = dialog;
        this.bean = bean;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A position past the end of the list is ignored, so such a tap neither dismisses the
        // sheet nor starts a payment.
        if(position < data.size()){
            dialog.dismiss();
            // The sheet is dismissed before routing, so a url_type outside 0 to 4 only closes it.
            PayInfo info = (PayInfo) data.get(position);
            // url_type: 0 Google Play, 1 Facebook page, 2 PayPal, 3 Paytm, 4 UPI
            if(info.url_type == 0){
                TelnorixStore.getPresenter(this.store).purchaseWithActivity(store, bean);
            }
            else if(info.url_type == 1){
                TelnorixStore.openFacebook(store, TelnorixStore.getContactResponse(this.store));
            }
            else if (info.url_type == 2){
                TelnorixStore.getPresenter(this.store).purchase(bean);
            }
            else if (info.url_type == 3){
                TelnorixStore.getPresenter(this.store).selectItem(bean);
            }
            else if (info.url_type == 4){
                TelnorixStore.getPresenter(this.store).subscribe(bean);
            }

        }
    }
}
