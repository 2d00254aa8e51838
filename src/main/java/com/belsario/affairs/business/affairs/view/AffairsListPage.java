package com.belsario.affairs.business.affairs.view;

import com.belsario.affairs.business.affairs.view.naf.N_aty_AffairsList;

/**
 * 待办事宜（应用 306）：事务列表的两个页签，即 N_aty_AffairsList，以路由表和办理后返回时所用的名字登记。
 */
public class AffairsListPage extends N_aty_AffairsList {
}
