/*
 * Contract for the income screen's presenter: load daily or weekly income for a context and a date
 * string, and release resources on destroy.
 */
package app.income.view;

import android.content.Context;

public interface IncomePresenter2 {
    public void loadDayIncome(Context context, String string);

    public void loadWeekIncome(Context context, String string);

    public void onDestroy();
}
