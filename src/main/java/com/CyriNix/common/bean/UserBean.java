/*
 * Profile of one user as the server sends it, filled by fastjson through the setters and read
 * through the getters. Most flags and counters are kept in the raw form of the JSON (ints and
 * text), with derived boolean helpers beside isvip and isAuthorAuth. Absent keys leave the Java
 * defaults: 0, false or null.
 */
package com.CyriNix.common.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class UserBean {

    /**
     * Kept as text, so comparing it with the uid from CommonAppConfig takes equals, not a numeric
     * compare.
     */
    private String id;
    private String userNiceName;
    private String avatar;
    private String avatarThumb;
    private int sex;
    private String signature;
    /**
     * Only 1 means VIP, as isVip reads it; any other value, including an absent key (0), does not.
     */
    private int isvip;
    /**
     * Has no boolean helper; callers compare the int themselves.
     */
    private int is_svip;
    /**
     * Kept as the server's text and not parsed here.
     */
    private String endtime;
    private int isAuthorAuth;
    private int isUserAuth;
    private int auth;
    /**
     * follows and fans are numbers that read 0 when absent, while friend_num and look_me_num are
     * text that stays null when absent.
     */
    private long follows;
    private long fans;
    private String friend_num;
    private String look_me_num;
    private String label;
    private String pet_name;
    /**
     * following, blacking and alAuth come straight from the JSON booleans and are false when
     * absent.
     */
    private boolean following;
    private boolean blacking;
    private boolean alAuth;
    private String city;
    private String constellation;
    private String height;
    private String weight;
    private String work;
    /**
     * Reads 0 when the server sends no age.
     */
    private int age;
    private int onLineStatus;
    private int attent2;
    /**
     * Null or empty makes CommonAppConfig.getMobile report the user as having no bound number.
     */
    private String mobile;

    /**
     * fastjson matches JSON keys to these setter names (setIs_svip fills "is_svip",
     * setUserNiceName fills "userNiceName"), so renaming one can stop its field being filled.
     */
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUserNiceName() { return userNiceName; }
    public void setUserNiceName(String userNiceName) { this.userNiceName = userNiceName; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getAvatarThumb() { return avatarThumb; }
    public void setAvatarThumb(String avatarThumb) { this.avatarThumb = avatarThumb; }
    public int getSex() { return sex; }
    public void setSex(int sex) { this.sex = sex; }
    public String getSignature() { return signature; }
    public void setSignature(String signature) { this.signature = signature; }
    public int getIsvip() { return isvip; }
    public void setIsvip(int isvip) { this.isvip = isvip; }
    public int getIs_svip() { return is_svip; }
    public void setIs_svip(int is_svip) { this.is_svip = is_svip; }
    public String getEndtime() { return endtime; }
    public void setEndtime(String endtime) { this.endtime = endtime; }
    public int getIsAuthorAuth() { return isAuthorAuth; }
    public void setIsAuthorAuth(int isAuthorAuth) { this.isAuthorAuth = isAuthorAuth; }
    public int getIsUserAuth() { return isUserAuth; }
    public void setIsUserAuth(int isUserAuth) { this.isUserAuth = isUserAuth; }
    public int getAuth() { return auth; }
    public void setAuth(int auth) { this.auth = auth; }
    public long getFollows() { return follows; }
    public void setFollows(long follows) { this.follows = follows; }
    public long getFans() { return fans; }
    public void setFans(long fans) { this.fans = fans; }
    public String getFriend_num() { return friend_num; }
    public void setFriend_num(String friend_num) { this.friend_num = friend_num; }
    public String getLook_me_num() { return look_me_num; }
    public void setLook_me_num(String look_me_num) { this.look_me_num = look_me_num; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public String getPet_name() { return pet_name; }
    public void setPet_name(String pet_name) { this.pet_name = pet_name; }
    public boolean isFollowing() { return following; }
    public void setFollowing(boolean following) { this.following = following; }
    public boolean isBlacking() { return blacking; }
    public void setBlacking(boolean blacking) { this.blacking = blacking; }
    public boolean isAlAuth() { return alAuth; }
    public void setAlAuth(boolean alAuth) { this.alAuth = alAuth; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getConstellation() { return constellation; }
    public void setConstellation(String constellation) { this.constellation = constellation; }
    public String getHeight() { return height; }
    public void setHeight(String height) { this.height = height; }
    public String getWeight() { return weight; }
    public void setWeight(String weight) { this.weight = weight; }
    public String getWork() { return work; }
    public void setWork(String work) { this.work = work; }
    public int getAge() { return age; }
    public void setAge(int age) { this.age = age; }
    public int getOnLineStatus() { return onLineStatus; }
    public void setOnLineStatus(int onLineStatus) { this.onLineStatus = onLineStatus; }
    public int getAttent2() { return attent2; }
    public void setAttent2(int attent2) { this.attent2 = attent2; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }

    /** Whether the user passed the real-person check (isAuthorAuth == 1). */
    @JSONField(serialize = false)
    public boolean isAuthorAuth() { return isAuthorAuth == 1; }

    /**
     * Without serialize = false, fastjson would also write this derived boolean as a property of
     * its own when the bean is turned into JSON.
     */
    @JSONField(serialize = false)
    public boolean isVip() { return isvip == 1; }
}
