/*
 * Holds one app entry read from JSON: name, url, package string, version code, and optional detail
 * and recommend values. Text fields start as empty strings and recommend starts false.
 */
package com.midedor.baselib.model;

import org.json.JSONObject;

public class AppConfig {
    private String name="";
    private String url="";
    private String packageName="";
    private String detail="";
    private int versionCode;
    private boolean recommend;

    public AppConfig(){
        recommend=false;
    }

    /**
     * Missing name, url or package become "", and a missing version_code becomes 0; detail and
     * recommend are only overwritten when their keys exist, so earlier values survive.
     */
    public void parseJson(JSONObject jsonObject){
        setName(jsonObject.optString("name", ""));
        setUrl(jsonObject.optString("url", ""));
        setPackageName(jsonObject.optString("package", ""));
        setVersionCode(jsonObject.optInt("version_code", 0));
        if(jsonObject.has("detail"))
            setDetail(jsonObject.optString("detail", ""));
        if(jsonObject.has("recommend"))
            setRecommend(jsonObject.optBoolean("recommend",false));
    }

    /**
     * Returns the text after the last '=' in the package string, for example "a=b=pkg" gives
     * "pkg"; returns "" when there is no '='.
     */
    public String getPackageId(){
        if(!getPackageName().equals("")&&getPackageName().contains("=")){
            return packageName.substring(packageName.lastIndexOf("=")+1,packageName.length());
        }else{
            return "";
        }
    }

    /**
     * String concatenation turns a null field into the text "null" rather than returning null; the
     * url and package getters behave the same.
     */
    public String getName() {
        return ""+name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return ""+url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPackageName() {
        return ""+packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }
}
