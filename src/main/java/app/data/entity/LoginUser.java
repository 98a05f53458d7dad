package app.data.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginUser implements Serializable {
    public String uid;      // 用户ID
    public String name;     // 昵称
    public String head;     // 头像地址
    public String session;
    public int free;
    public int needPhone;
    public int accept_talk;
    public int accept_voice;
    /**
     * Gson maps the JSON key need_info here; the 0 stays when the key is absent.
     */
    @SerializedName("need_info")
    public int needInfo = 0;
    public int gender;         // 性别

    public int gold;

    @Override
    public String toString() {
        // session, gold, needInfo and accept_voice are left out of this text.
        return "Login{" +
                "uid='" + uid + '\'' +
                ", name='" + name + '\'' +
                ", head='" + head + '\'' +
                ", free=" + free +
                ", needPhone=" + needPhone +
                ", gender=" + gender +
                ", accept_talk=" + accept_talk +
                '}';
    }
}
