/*
 * Abstract activity base that shows operator names the caller passes as one comma-separated "yhms"
 * extra, and returns the chosen position string as an activity result. parseOperatorNames must run
 * before loadOperators, because notifyOperators reads the array that it fills.
 */
package com.belsario.affairs.business.affairs.controller;

import android.content.Intent;
import android.os.Bundle;

import com.belsario.AppBaseActivity;
import com.belsario.affairs.business.affairs.view.AffairsSuggestionPage;
import com.belsario.core.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 名称：AffairOperatorListFun <br>
 * 描述：处理操作人员列表业务的功能函数
 */
public abstract class AffairOperatorListFun extends AppBaseActivity {

	/**
	 * Filled by parseOperatorNames from the "yhms" extra.
	 */
	private String[] operatorNames = null;
	/*
	 * 构造函数
	 */
	public AffairOperatorListFun() {
		setContext(this);
	}

	public abstract void showOperators(List<String> operators);

	public void back() 
	{
		backView();
	}
	
	public void returnSelection(String selectedPosStr) {
		
		// The caller reads the choice back under the "selectPosStr" key.
		Intent resultIntent = new Intent(AffairOperatorListFun.this,
				AffairsSuggestionPage.class);
		resultIntent.putExtra("selectPosStr",
				selectedPosStr);			
		Logger.log("changeBack", "posStr = " + selectedPosStr);
		// Result code 0 is set before finish() so that the result reaches the caller.
		this.setResult(0, resultIntent);
		finish();
		
	}
	
	public void parseOperatorNames() {
		Bundle extrasBundle = this.getIntent().getExtras();
		if (extrasBundle != null) {
			String selectyhms = extrasBundle.getString("yhms");		
			// "a,b,c" gives three names; String.split drops trailing empty strings, so "a,b,"
			// gives two.
			this.operatorNames = selectyhms.split(",");
		}
	}

	public abstract void showProgress();

	public abstract void hideProgress();

	/**
	 * 加载操作人员列表
	 */
	protected void loadOperators() {
		Logger.log("AffairOperatorListFun", "getAffairOperatorList");
		showProgress();
		
		// If the names were never parsed, the resulting exception is caught here and printed, and
		// no list is shown.
		try {
			notifyOperators();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void refreshOperators() {
		loadOperators();
	}

	public void notifyOperators() {
		// Progress is hidden first, then the array is copied in order into a new list for the
		// subclass.
		hideProgress();
		List<String> adapterData = new ArrayList<String>();
		for (int i = 0; i < this.operatorNames.length; i++) {
			adapterData.add(this.operatorNames[i]);
		}
		this.showOperators(adapterData);
	}

}
