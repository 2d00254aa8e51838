/*
 * Holds the fields of a lost-and-found post being published, and reads the server's reply to that
 * publish. The edit screen fills the five fields, the publish task reads them through the getters,
 * and parseMessage turns the reply text into the message shown to the user.
 */
package com.belsario.business.lostandfound.model;

import org.json.JSONException;
import org.json.JSONObject;

public class LostFoundItem2 {
    private String publisher;
    private String title;
    private String place;
    private String content;
    private String flag;

    /**
     * Returns msg only when success reads exactly "200". optString gives an empty string for a
     * missing key, so a reply without success falls to the fixed failure text instead of throwing.
     * Example: {"success":"200","msg":"ok"} gives "ok", while {"success":"500"} or unparsable text
     * gives the failure text.
     */
    public static String parseMessage(String response){
        try {
            JSONObject jsonObject = new JSONObject(response);
            String success = jsonObject.optString("success");
            String msg = jsonObject.optString("msg");
            if(success.equals("200")){
                return msg;
            }else {
                return "上传失败";
            }
        }catch (JSONException e){
            return "上传失败";
        }
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
