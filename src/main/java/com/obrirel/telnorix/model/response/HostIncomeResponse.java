/*
 * Holds an income report parsed from a server response, with raw day and week lists of Detail rows
 * and IncomeItem lists built from them on demand. getDay and getWeek turn each Detail into an
 * IncomeItem carrying its title and total, cache the result in incomeItemsDay or incomeItemsWeek,
 * and return that cache on later calls. getDayTotal and getWeekTotal trigger those builders when
 * the cache is empty and sum the gold values, giving 0 when no list can be built.
 */
package com.obrirel.telnorix.model.response;

import com.obrirel.telnorix.model.bean.GiftSystemBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HostIncomeResponse implements Serializable {
    public String time;

    public List<Detail> day_list_res;
    public ArrayList<IncomeItem> incomeItemsDay;

    public class Detail {
        public int act_type;
        public int total;
        public String act_title;
        public int action;
    }


    public List<Detail> week_list_res;
    public ArrayList<IncomeItem> incomeItemsWeek;


    public ArrayList<GiftSystemBean> big_gift_list;


    public static class IncomeItem {
        public String title;
        public int gold;
        public int type;
        public String icon;


        public IncomeItem(String title, int gold) {
            this.title = title;
            this.gold = gold;
        }

        public IncomeItem() {
        }
    }

    /**
     * Returns null when the cache is unset and day_list_res is null or empty, so callers must
     * handle null. Once built, the cache is returned as is, and later changes to day_list_res are
     * not reflected.
     */
    public List<IncomeItem> getDay() {
        if(incomeItemsDay != null){
            return incomeItemsDay;
        }
        if(day_list_res == null || day_list_res.isEmpty()){
            return incomeItemsDay;
        }
        // Only title and gold are copied from each Detail; type and icon keep their defaults.
        incomeItemsDay = new ArrayList<>(day_list_res.size());
        for (Detail d:  day_list_res){
            IncomeItem item = new IncomeItem();
            item.title = d.act_title;
            item.gold = d.total;
            incomeItemsDay.add(item);
        }
        return incomeItemsDay;
    }

    public int getDayTotal(){
        // getDay runs only when the cache is null, and it fills incomeItemsDay, which the loop
        // below then reads. Example: day rows with totals 30 and 12 give 42.
        if(incomeItemsDay == null && getDay() == null){
            return 0;
        }
        int total = 0;
        for (IncomeItem i : incomeItemsDay){
            total += i.gold;
        }
        return total;
    }

    /**
     * Works like getDay on week_list_res: it returns null when there is nothing to convert and the
     * cached list on repeat calls.
     */
    public List<IncomeItem> getWeek() {
        if(incomeItemsWeek != null){
            return incomeItemsWeek;
        }
        if(week_list_res == null || week_list_res.isEmpty()){
            return incomeItemsWeek;
        }
        incomeItemsWeek = new ArrayList<>(week_list_res.size());
        for (Detail d:  week_list_res){
            IncomeItem item = new IncomeItem();
            item.title = d.act_title;
            item.gold = d.total;
            incomeItemsWeek.add(item);
        }
        return incomeItemsWeek;
    }

    public int getWeekTotal(){
        // Same short-circuit as getDayTotal: getWeek fills incomeItemsWeek before the loop reads
        // it, and 0 is returned only when it stays null.
        if(incomeItemsWeek == null && getWeek() == null){
            return 0;
        }
        int total = 0;
        for (IncomeItem i : incomeItemsWeek){
            total += i.gold;
        }
        return total;
    }

}
