package com.alteto.customer.ui.qa.amount;

import com.alteto.frameworks.mvp.BaseView;

import java.util.List;

/**
* Interface 定义提问页面的与界面的交互接口
*
* @see BaseView
*/
public interface IView extends BaseView {

    /**
     * 加载悬赏金额列表后的处理
     *
     * @param rewards 金额列表
     */
    void loadRewards(List<Integer> rewards);
}
