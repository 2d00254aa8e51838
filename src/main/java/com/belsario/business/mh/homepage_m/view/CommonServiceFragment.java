/*
 * Shows one category of services in a grid that does not scroll, and turns taps into page
 * navigation, app launches or APK downloads. Each onResume starts a HomepageItemTask when the user
 * is logged in, otherwise a CommonServiceTask, and passes this fragment, an AppCenterListener, to
 * either one. setServices then fills the grid and onError hides the loading view. The host
 * activity must implement OnIntentListener, which starts the intents built here, and
 * TabCountListener, which receives a mode of 1 or 2 based on the grid size. downloadUrl,
 * packageName and appName carry the last tapped installable app from onItemClick to the download
 * dialog callbacks.
 */
package com.belsario.business.mh.homepage_m.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.R;
import com.belsario.StyleRes;
import com.belsario.business.Introduction.VisitStatsRequest;
import com.belsario.business.mh.appcenter.model.AppCategory;
import com.belsario.business.mh.appcenter.model.AppInfo;
import com.belsario.business.mh.appcenter.model.AppRouteTable;
import com.belsario.business.mh.appcenter.task.AppCenterListener;
import com.belsario.business.mh.appcenter.view.APKDownloadService;
import com.belsario.business.mh.homepage.view.SubFrameWork.NewSubscribePage;
import com.belsario.business.mh.homepage_m.task.CommonServiceTask;
import com.belsario.business.mh.newhomepage.task.HomepageItemTask;
import com.belsario.business.mh.newhomepage.view.AppGridAdapter;
import com.belsario.business.mh.newhomepage.view.OnIntentListener;
import com.belsario.business.mh.newhomepage.view.custom.HPNoScrollGridView;
import com.belsario.core.data.UserSession;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.view.NetWorkDialog;
import com.belsario.webmodule.view.WebModuleOaActivity;

import java.util.ArrayList;

public class CommonServiceFragment extends Fragment implements AdapterView.OnItemClickListener ,AppCenterListener ,NetWorkDialog.NetWorkDialogOnClickListener,NetWorkDialog.NetWorkDialogOnKeyDownListener{

	//网格视图显示栏目，自适应高度
	private HPNoScrollGridView gridView;
	//应用服务组件集合
	private ArrayList<AppCategory> services;
	//加载过程显示与隐藏
	private View loadingView;
	//服务点击后处理事件的接口
	private OnIntentListener intentListener;
	//通知常用应用显示行数的接口
	private TabCountListener tabListener;
	/**
	 * Taken from the container in onCreateView, so it stays null until the view exists; every
	 * request, toast and dialog here uses it.
	 */
	private Context context;
	//网络对话框
	private NetWorkDialog dialog;

	/**
	 * Set in onItemClick for APP_APPLICATION entries. With downloadUrl and appName it outlives the
	 * click, so OnSettingClick can start the download after the user answers the dialog.
	 */
	private String packageName;
	
	//下载路径
	private String downloadUrl;
	// 应用名
	private String appName;
	
	/**
	 * The public no-argument constructor lets the framework re-create the fragment when it
	 * restores state.
	 */
	public CommonServiceFragment( ) {
		super();
	}

	/**
	 * 请求常用服务
	 */
	private void requestCommonServices(){
		// Both request builders append the same web-service path to the configured server URL;
		// only the logged-in variant also sends the device's app token.
		new HomepageItemTask(context, this,
				(new StringBuilder(String.valueOf(ServerConfig.getServerUrl(context))))
				.append("/zftal-mobile/webservice/newmobile/MobileLoginXMLService").toString(),
				DeviceInfo.getAppToken(context.getApplicationContext()));
	}
	/**
	 * 开始应用列表请求
	 */
	private void requestAppList(){
		new CommonServiceTask(this, (new StringBuilder(String.valueOf(ServerConfig.getServerUrl(context))))
				.append("/zftal-mobile/webservice/newmobile/MobileLoginXMLService").toString());
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// These casts throw ClassCastException unless the host implements both OnIntentListener
		// and TabCountListener.
		intentListener=(OnIntentListener) activity;
		tabListener=(TabCountListener) activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// container must be non-null here, which holds when the fragment is added to a layout
		// container as M_HomePageAty does with mhp_frame.
		context = container.getContext();
		View view=inflater.inflate(LayoutResourceIds.fmgm_commonservice, container, false);
		gridView=(HPNoScrollGridView) view.findViewById(IdRes.fmgm_cs_nsgv);
		loadingView=view.findViewById(IdRes.fmgm_loading);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 已登录时最后一项为订阅入口
		if(UserSession.getInstance(context).isLoggedIn()&&position==((AppGridAdapter) gridView.getAdapter()).getSize()-1){
			Intent intent = new Intent(context,NewSubscribePage.class);
			if(intentListener!=null){
				intentListener.onIntentReady(intent);
			}
		} else {
			String sType = services.get((Integer)parent.getTag()).getType((int)id) ;
			// Installable apps are launched directly when both a download URL and a package name
			// are known. If the launch fails, a download prompt is shown and the method returns
			// before handleServiceClick.
			if(sType.equals("APP_APPLICATION")){
				downloadUrl = services.get((Integer)parent.getTag()).getDownloadUrl((int)id);
				packageName = services.get((Integer)parent.getTag()).getPackageName((int)id);
				appName = services.get((Integer)parent.getTag()).getName((int)id);


				// Recording the visit is fire-and-forget: any exception while building the request
				// is only logged, so the launch still goes ahead.
				try {
					// 记录应用点击
					new VisitStatsRequest(this.context, String.valueOf((int)id), DeviceInfo.getAppToken(context.getApplicationContext()), 
							(new StringBuilder(String.valueOf(ServerConfig.getServerUrl(context))))
							.append("/zftal-mobile/webservice/newmobile/MobileLoginXMLService").toString());
				} catch (Exception e1) {
					e1.printStackTrace();
				}


				// 下载地址与包名均有效时尝试启动应用
				if(downloadUrl !=null && packageName!=null&&!"".equals(downloadUrl)&&!"".equals(packageName)){
					try{
						PackageManager pManager = context.getPackageManager();
						Intent pIntent = null;
						pIntent = new Intent();
						// getLaunchIntentForPackage returns null for a package that is not
						// installed or has no launcher activity. The putExtra below then throws,
						// and the catch offers the download instead. A launched app receives the
						// session's user info under the extra msg.
						pIntent = pManager.getLaunchIntentForPackage(packageName);
						pIntent.putExtra("msg", UserSession.getInstance(context).getUserInfo()) ;
						startActivity(pIntent);

						return ;

					} catch(Exception e) { // 无法启动该应用时提示是否下载
						// The dialog is built and wired to this fragment only once, then reused
						// for later prompts with the new app name.
						if(dialog == null){
							dialog = new NetWorkDialog(context, StyleRes.MyDialog);
							dialog.setNetWorkDialogOnClickListener(this);
							dialog.setNetWorkDialogOnKeyDownListener(this);
							dialog.setSelectorText("下载", "取消");
							dialog.showNetWorkDialog("是否下载 "+appName+" ?");
							return ;
						}else{
							dialog.showNetWorkDialog("是否下载 "+appName+" ?");
							return ;
						}

					}
				}

			}
			handleServiceClick((Integer)parent.getTag(),id);
		}
	}
	
	/**
	 * 处理服务点击事件，跳转至具体页面
	 */
	private void handleServiceClick(Integer position,long id){
		// position is the category index and id the entry index within it. APP_SERVICE opens the
		// class that AppRouteTable registers for the id, or shows a toast when none is registered.
		// WEB_SERVICE opens OtherFlagActivity when the entry's other flag is set, else
		// WebModuleOaActivity. Any other type does nothing.
		String type = services.get(position).getType((int)id) ;
		if(type.equals("APP_SERVICE")){
			if(AppRouteTable.getTargetClass((int)id)==null){
				// 该应用的页面还不在本应用中
				Toast.makeText(context, R.string.appcenter_app_unavailable, Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent=new Intent(context, AppRouteTable.getTargetClass((int)id));
			intent.putExtra("title", services.get(position).getName((int)id));
			intent.putExtra("StrName", services.get(position).getName((int)id));
			intent.putExtra("url", services.get(position).getUrl((int)id));
			if(intentListener!=null){
				intentListener.onIntentReady(intent);
			}
		}else if(type.equals("WEB_SERVICE")){
			if(services.get(position).isOtherFlag((int)id)){
				Class<?> cls;
				try {
					// The class is resolved by name at run time; if it is absent, the
					// ClassNotFoundException is only logged and no page opens.
					cls = Class.forName("com.belsario.webmodule.view.OtherFlagActivity");
					Intent intent=new Intent(context,
							cls);
					intent.putExtra("title", services.get(position).getName((int)id));
					intent.putExtra("procode", services.get(position).getProcode((int)id));
					intent.putExtra("url", services.get(position).getUrl((int)id));
					if(intentListener!=null){
						intentListener.onIntentReady(intent);
					}
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}


			}else{

				Intent intent=new Intent(context, WebModuleOaActivity.class);
				intent.putExtra("title", services.get(position).getName((int)id));
				intent.putExtra("StrName", services.get(position).getName((int)id));
				intent.putExtra("url", services.get(position).getUrl((int)id));

				if(intentListener!=null){
					intentListener.onIntentReady(intent);
				}
			}
		}

	}


	@Override
	public void onResume() {
		super.onResume();
		// A request starts on every resume, not only the first; the loading view shows only while
		// no data has arrived yet.
		if(services==null){
			//尚无数据时显示加载中
			loadingView.setVisibility(View.VISIBLE);
		}

		if(UserSession.getInstance(context).isLoggedIn()){
			//已登录时请求常用服务
			requestCommonServices();

		}else{
			//未登录时请求应用列表
			requestAppList();
		}

	}
	
	public void refreshAdapter(){
		// Redraws the current grid, for example when UnreadCountReceiver gets its broadcast; does
		// nothing until setServices has set an adapter.
		if(gridView.getAdapter()!=null){
			((AppGridAdapter) gridView.getAdapter()).notifyDataSetChanged();
		}
	}

	@Override
	public void setServices(ArrayList<AppCategory> currentAppList) {
		services=currentAppList;
		if(loadingView.getVisibility()==View.VISIBLE){
			loadingView.setVisibility(View.GONE);
		}
		//处理常用服务显示部分，每个分类最多显示7个应用
		for(int i=0;i< services.size();i++){
			AppCategory category=services.get(i);
			if(category!=null){
				ArrayList<AppInfo> apps = category.getApps();
				ArrayList<AppInfo> shownApps = new ArrayList<AppInfo>();
				// Only the first seven apps are kept; for example, 10 apps become 7, plus the
				// subscription item when logged in.
				if(apps.size()>7){
					for(int j=0;j<7;j++){
						shownApps.add(apps.get(j));
					}
				}else{
					shownApps = apps;
				}
				
				if(UserSession.getInstance(getActivity()).isLoggedIn()){
					// This empty AppInfo is the subscription entry that onItemClick detects as the
					// last position.
					shownApps.add(new AppInfo());
				}
				int screenWidth=context.getResources().getDisplayMetrics().widthPixels;
				gridView.setAdapter(new AppGridAdapter(context, shownApps,screenWidth,1));
				gridView.setTag(i);
				gridView.setOnItemClickListener(this);
				// At most four items give mode 1 and more give mode 2. For example, 3 apps plus
				// the subscription item give 4 and mode 1, while 7 plus it give 8 and mode 2.
				if(shownApps.size()<=4){
					tabListener.setTabMode(1);
				}else if(shownApps.size()>4){
					tabListener.setTabMode(2);
				}
			}
		}
	}

	@Override
	public void onError(String errorInfo) {
		// Only hides the loading view; the grid keeps whatever it showed before.
		if(loadingView.getVisibility()==View.VISIBLE){
			loadingView.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean NetWorkDialogOnKeyDownClick(int iKey, KeyEvent iEvent) {
		boolean isClick = false ;
		// Consumes only the back key, closing the dialog if one exists; other keys return false
		// and are handled normally.
		if(iKey==KeyEvent.KEYCODE_BACK){
			if(dialog != null){
				dialog.onClose();
			}
			isClick = true;
		}
		return isClick;
	}

	@Override
	public void OnCancelClick() {
		//关闭对话框
		if(dialog!=null){
			dialog.onClose();
		}
	}

	@Override
	public void OnSettingClick() {
		if(dialog!=null){
			dialog.onClose();
		}
		// 下载APK
		Intent i = new Intent(context,APKDownloadService.class);
		i.putExtra("_fileName",appName );
		i.putExtra("_uri", downloadUrl);
		i.putExtra("_apkName", appName );

		context.startService(i);
	}


}
