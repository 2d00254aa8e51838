/*
 * Holds one questionnaire as read from the server: start and end times, instruction, id, name,
 * result URL, a flag string, and its questions as TopicAsLocal objects. The static parser builds a
 * list of these from JSON array text. Getters and setters only read and write the fields.
 */
package com.belsario.questionnaire.data;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QnAsLocal {
	
	/**
	 * Filled from the JSON key "starttimeStr", cut to its first 16 characters.
	 */
	private String createtimeStr;//开始时间
	private String endtimeStr;//结束时间
	private String instruction;//引言
	private String papermainid;//问卷ID
	private String papermainname;//问卷名字
	private ArrayList<TopicAsLocal> arrayList;//问题列表
	private String flag;
	private String resultUrl;//结果显示地址
	
	/**
	 * The list reference is stored as given, and resulturl comes before flag, matching the call in
	 * parser.
	 */
	public QnAsLocal(String createtimeStr, String endtimeStr,
			String instruction, String papermainid, String papermainname,
			ArrayList<TopicAsLocal> arrayList, String resulturl,String flag) {		
		this.createtimeStr = createtimeStr;
		this.endtimeStr = endtimeStr;
		this.instruction = instruction;
		this.papermainid = papermainid;
		this.papermainname = papermainname;
		this.arrayList = arrayList;
		this.resultUrl = resulturl;
		setFlag(flag);
	}
	
	/**
	 * Each array element becomes one questionnaire. Each entry of questionList is converted by Gson.fromJson
	 * from its string form into a TopicAsLocal.
	 */
	public static ArrayList<QnAsLocal> parser(String json) throws JSONException{
		Gson converter=new Gson();
		// Text that is not a JSON array throws JSONException, and nothing is returned for any
		// element.
		JSONArray jsonArr=new JSONArray(json);
		ArrayList<QnAsLocal> data=new ArrayList<QnAsLocal>();
		for(int i=0;i<jsonArr.length();i++){
			JSONObject jsonobj=jsonArr.optJSONObject(i);
			// The first 16 characters match the "yyyy/MM/dd HH:mm" layout that QnItem.getQnState
			// parses, so any seconds are dropped. A shorter value, including the empty string
			// optString returns for a missing key, makes substring throw
			// StringIndexOutOfBoundsException.
			String createtimeStr=jsonobj.optString("starttimeStr").substring(0,16);
			String endtimeStr=jsonobj.optString("endtimeStr").substring(0,16);
			String instruction=jsonobj.optString("instruction");
			String papermainid=jsonobj.optString("papermainid");
			String papermainname=jsonobj.optString("papermainname");
			String resulturl=jsonobj.optString("resultUrl");
			String flag=jsonobj.optString("flag");
			// optJSONArray returns null when "questionList" is missing or not an array, and the
			// length() call below then throws, so each element must carry this array.
			JSONArray arrayList=jsonobj.optJSONArray("questionList");			
			ArrayList<TopicAsLocal> topicData=new ArrayList<TopicAsLocal>();
			for(int k=0;k<arrayList.length();k++){				
				// Text that Gson cannot map onto TopicAsLocal throws an unchecked
				// JsonSyntaxException, which also ends the whole parse.
				topicData.add(converter.fromJson(arrayList.getString(k), TopicAsLocal.class));
			}
			data.add(new QnAsLocal(createtimeStr, endtimeStr, instruction,
					papermainid, papermainname, topicData, resulturl,flag));
		}
		return data;
	}
	public ArrayList<TopicAsLocal> getArrayList() {
		return arrayList;
	}
	public String getCreatetimeStr() {
		return createtimeStr;
	}
	public String getEndtimeStr() {
		return endtimeStr;
	}
	public String getFlag() {
		return flag;
	}

	public String getInstruction() {
		return instruction;
	}
	public String getPapermainid() {
		return papermainid;
	}
	public String getPapermainname() {
		return papermainname;
	}
	public String getResultUrl() {
		return resultUrl;
	}
	public void setArrayList(ArrayList<TopicAsLocal> arrayList) {
		this.arrayList = arrayList;
	}
	public void setCreatetimeStr(String createtimeStr) {
		this.createtimeStr = createtimeStr;
	}
	public void setEndtimeStr(String endtimeStr) {
		this.endtimeStr = endtimeStr;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public void setInstruction(String instruction) {
		this.instruction = instruction;
	}
	public void setPapermainid(String papermainid) {
		this.papermainid = papermainid;
	}
	public void setPapermainname(String papermainname) {
		this.papermainname = papermainname;
	}
	public void setResultUrl(String resultUrl) {
		this.resultUrl = resultUrl;
	}
	
}
