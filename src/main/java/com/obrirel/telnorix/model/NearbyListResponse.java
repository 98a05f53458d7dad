/*
 * One page of nearby users with paging state: nextPage says whether more follow, and listSign is a
 * server-sent int carried with the page. Each ListBean holds one user's profile, distance and
 * greeted flag. Every field has a plain getter and setter that reads or writes the public field
 * with no checks.
 */
package com.obrirel.telnorix.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NearbyListResponse {


    @SerializedName("next_page")
    public boolean nextPage;
    /**
     * Stored and returned unchanged by getListSign and setListSign; nothing in this class
     * interprets it.
     */
    @SerializedName("list_sign")
    public int listSign;
    public List<ListBean> list;



    public static class ListBean {

        public boolean greeted;
        public String country;
        /**
         * distance is a long, so values beyond the int range parse without overflow; its unit is
         * not fixed here.
         */
        public long distance;
        public String head;
        public String name;
        public String uid;
        public int rid;
        public int status;
        public int gender;
        public int age;
        public int area;


        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public int getArea() {
            return area;
        }

        public void setArea(int area) {
            this.area = area;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public long getDistance() {
            return distance;
        }

        public void setDistance(long distance) {
            this.distance = distance;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getRid() {
            return rid;
        }

        public void setRid(int rid) {
            this.rid = rid;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public boolean isGreeted() {
            return greeted;
        }

        /**
         * Setters change the shared instance in place, so a list that holds this bean sees the new
         * greeted state without the row object being rebuilt.
         */
        public void setGreeted(boolean greeted) {
            this.greeted = greeted;
        }
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * setList stores the given reference as is; passing null leaves the list null, and getList
     * then returns null.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public boolean isNextPage() {
        return nextPage;
    }

    public void setNextPage(boolean nextPage) {
        this.nextPage = nextPage;
    }

    public int getListSign() {
        return listSign;
    }

    public void setListSign(int listSign) {
        this.listSign = listSign;
    }
}
