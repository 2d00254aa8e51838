/*
 * Activity base that sends five kinds of library requests (book search, debts, borrowed books,
 * arrivals and reader details) and turns their listener callbacks into overridable hooks. Each
 * request method reads the current user's number from UserSession and joins the server base URL
 * with the same web service path. It then constructs a task with the app token and with this
 * object as listener. Success methods forward their data to protected empty methods that
 * subclasses fill in, and every error callback goes to showMsg.
 */
package com.belsario.book.controller;

import android.os.Bundle;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.book.model.BorrowedBook;
import com.belsario.book.model.KeyValue;
import com.belsario.book.model.PreArrivalBook;
import com.belsario.book.net.BookSearchListener;
import com.belsario.book.net.BookSearchTask;
import com.belsario.book.net.CircsListener;
import com.belsario.book.net.CircsTask;
import com.belsario.book.net.DebtListener;
import com.belsario.book.net.DebtTask;
import com.belsario.book.net.PregArrivalsListener;
import com.belsario.book.net.PregArrivalsTask;
import com.belsario.book.net.ReaderResultListener;
import com.belsario.book.net.ReaderTask;
import com.belsario.core.data.UserSession;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ServerConfig;

import java.util.ArrayList;

public class N_LibraryFun extends AppBaseActivity implements BookSearchListener,CircsListener,PregArrivalsListener,DebtListener,ReaderResultListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	

/* 通过调用BookSearchTask来与后台交互查询图书  */
	public void getQueryResult() {
		String userId = UserSession.getInstance(this)
				.getNumber();
		// The search key and query word are fixed here, so every call sends the same search.
		String key = "1";
		String queryword = "1945166"; 
		// The task object is only constructed and not kept; its results come back only through the
		// BookSearchListener methods this class implements.
		new BookSearchTask(this,userId,key,queryword,
				this,
				ServerConfig.getServerUrl(this)
						+ "/zftal-mobile/webservice/newmobile/MobileHWWebService",
				DeviceInfo.getAppToken(getApplicationContext()));
	}

	/**
	 * Takes no result data and only triggers the getBookQueryResult hook.
	 */
	public void getQueryResultSucess() {
		getBookQueryResult();
	}

	@Override
	public void getQueryResultErr(String msg) {
		showMsg(msg);
	} 
	
	/**
	 * Empty hook; subclasses override it to react to a finished search.
	 */
	protected void getBookQueryResult(){
		
	}
	
/* 通过调用DebtTask来与后台交互  */	
	public void GetDebtsInfo() {
		String userId = UserSession.getInstance(this)
				.getNumber();

		// Argument order differs from BookSearchTask: the listener comes second and the user
		// number third, followed by the URL and the token.
		new DebtTask(this,this,userId,
				ServerConfig.getServerUrl(this)
						+ "/zftal-mobile/webservice/newmobile/MobileHWWebService",
				DeviceInfo.getAppToken(getApplicationContext()));
	}
	
	protected void getDebtResult(ArrayList<ArrayList<KeyValue>> borrowInfo){
		
	}
	
	public void getDebtInfo(){
		
	}

	@Override
	public void GetDebtSucess(ArrayList<ArrayList<KeyValue>> debtInfo) {
		// Each inner list is one debt as label/value pairs, the same list-of-lists shape that
		// DebtListParser.parseListOfLists returns.
		getDebtResult(debtInfo);
	}

	@Override
	public void GetDebtErr(String msg) {
		showMsg(msg);
	}	
	
/* 通过调用CircsTask来与后台交互查询借阅图书列表  */	
	public void getBooksList(){
		String userId = UserSession.getInstance(this)
				.getNumber();

		// Same call shape as DebtTask: this twice, then the user number, the service URL and the
		// app token.
		new CircsTask(this,this,userId,
				ServerConfig.getServerUrl(this)
						+ "/zftal-mobile/webservice/newmobile/MobileHWWebService",
				DeviceInfo.getAppToken(getApplicationContext()));
	}
	
	protected void getCircsResult(ArrayList<BorrowedBook> books) {
		
	}

	@Override
	public void getCircsSucess(ArrayList<BorrowedBook> books) {
		// Hands the borrowed books unchanged to the hook that subclasses override.
		getCircsResult(books);
	}

	@Override
	public void getCircsErr(String msg) {
		showMsg(msg);
	}

/* 通过调用PregArrivalsTask来与后台交互查询到书列表  */	
	public void getPregArrivals() {
		String userId = UserSession.getInstance(this)
				.getNumber();

		new PregArrivalsTask(this,this,userId,
				ServerConfig.getServerUrl(this)
						+ "/zftal-mobile/webservice/newmobile/MobileHWWebService",
				DeviceInfo.getAppToken(getApplicationContext()));
	}
	
	protected void getPregArrivalsResult(ArrayList<PreArrivalBook> preArrivals){
		
	}

	@Override
	public void getPregArrivalsSucess(ArrayList<PreArrivalBook> arrivals) {
		// Hands the arrival list unchanged to the hook that subclasses override.
		getPregArrivalsResult(arrivals);
	}

	@Override
	public void getPregArrivalsErr(String msg) {
		showMsg(msg);
	}

/* 通过调用ReaderTask来与后台交互查询读者信息  */		
	public void getVisitorBLInfo() {
		String userId = UserSession.getInstance(this)
				.getNumber();

		new ReaderTask(this,this,userId,
				ServerConfig.getServerUrl(this)
						+ "/zftal-mobile/webservice/newmobile/MobileHWWebService",
				DeviceInfo.getAppToken(getApplicationContext()));
	}
	
	protected void getVisitorResult(ArrayList<KeyValue> readerInfo){
		
	}
	
/* 通过调用各Listener接口返回执行情况等  */	
	@Override
	public void getResultSucess(ArrayList<KeyValue> visitBLInfo) {
		// Reader details arrive as one flat list of label/value pairs, the same shape
		// KeyValue.parseList builds.
		getVisitorResult(visitBLInfo);
	}

	@Override
	public void getResultErr(String msg) {
		showMsg(msg);
	}
	
	/** 提示信息 */
	public void showMsg(String msg) {
		// Logs the message under the package name, then shows a short Toast. Toast.makeText needs
		// a thread with a Looper, normally the main thread, so callers must run there.
		Logger.log(getPackageName(), msg);

		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}
