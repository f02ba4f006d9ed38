/*
 * Loads a lawyer's detail through apiService and reshapes it into a LawyerIntro for the detail
 * view. getLawyerDetail wraps the id with ParamsHandler, applies RxSchedulers' composition, and
 * maps the response into header fields plus one flat, typed list of Intro rows for a list adapter.
 * The result is delivered through a DefaultObserver bound to mView, which then calls initIntro.
 * The disposable is stored in mCurrDisposable and handed to the base presenter's subscribe.
 */
package com.alteto.customer.ui.lawyer.detail;

import android.content.Context;

import com.alteto.customer.R;
import com.alteto.customer.domain.locbean.Intro;
import com.alteto.customer.domain.locbean.IntroInfo;
import com.alteto.customer.domain.locbean.LawyerIntro;
import com.alteto.customer.domain.resbean.CaseExample;
import com.alteto.customer.domain.resbean.Education;
import com.alteto.customer.domain.resbean.Experience;
import com.alteto.customer.enums.Sex;
import com.alteto.customer.ui.base.BaseCustomerPresenter;
import com.alteto.frameworks.net.interactor.DefaultObserver;
import com.alteto.frameworks.network.common.TimeUtils;
import com.alteto.frameworks.network.util.RxSchedulers;
import com.alteto.frameworks.params.ParamsHandler;
import com.alteto.frameworks.widget.bottomsheet.RVItem;

import java.util.ArrayList;
import java.util.List;

public class Presenter extends BaseCustomerPresenter<IView> implements IPresenter {


  public Presenter(Context context) {
    super(context);
  }

  @Override
  public void getLawyerDetail(Long lawyerId) {

    // mCurrDisposable is reassigned on each call, and every new disposable is passed to subscribe
    // at the end.
    mCurrDisposable = apiService.loadLawyerDetail(ParamsHandler.handleParams(lawyerId))
        .compose(RxSchedulers.compose())
        .map(lawyerDetail -> {
          LawyerIntro lawyerIntro = new LawyerIntro();
          lawyerIntro.setId(lawyerDetail.getId());
          lawyerIntro.setCertSuccess(lawyerDetail.isCertSuccess());
          lawyerIntro.setAvator(lawyerDetail.getAvator());
          lawyerIntro.setLawyerName(lawyerDetail.getRealName());
          lawyerIntro.setRegion(lawyerDetail.getRegion());
          lawyerIntro.setLawFirm(lawyerDetail.getLawFirm());
          lawyerIntro.setExp(lawyerDetail.getExp());
          lawyerIntro.setLikedNum(lawyerDetail.getLikedNum());
          lawyerIntro.setUserId(lawyerDetail.getUserId());
          lawyerIntro.setAttentional(lawyerDetail.isAttentional());
          lawyerIntro.setAttentionalNum(lawyerDetail.getAttentionalNum());
          lawyerIntro.setCertStateList(lawyerDetail.getLawyerCerts());
          // equals is called on getSex(), so the value must be non-null; any value other than
          // Sex.FEMALE's string form, including a differently cased one, becomes MALE.
          lawyerIntro.setSex(lawyerDetail.getSex().equals(Sex.FEMALE.toString()) ? Sex.FEMALE : Sex
              .MALE);
          // Sections are appended in a fixed order: scopes, examples, experiences, educations.
          // Each section adds a type-0 header before its rows, and a null or empty section adds
          // nothing. Example: two scopes, no examples, one experience and no educations give four
          // rows: header, scopes, header, experience.
          List<Intro> intros = new ArrayList<>();
          // item types: 0 divider, 1 practices, 2 case example, 3 experience, 4 education
          if (lawyerDetail.getScopes() != null && lawyerDetail.getScopes().size() > 0) {
            intros.add(new Intro(0,
                new RVItem(R.drawable.ic_scope, mContext.getString(R.string.practices))));
            // The whole scope list becomes a single type-1 row, while the other sections add one
            // row per entry.
            intros.add(new Intro(1, lawyerDetail.getScopes()));
          }

          if (lawyerDetail.getExamples() != null && lawyerDetail.getExamples().size() > 0) {
            intros.add(new Intro(0,
                new RVItem(R.drawable.ic_case, mContext.getString(R.string.scripture_case))));
            for (CaseExample caseExample : lawyerDetail.getExamples()) {
              IntroInfo info = new IntroInfo(caseExample.getId());
              info.setTitle(caseExample.getCaption());
              info.setNumber(caseExample.getNum());
              intros.add(new Intro(2, info));
            }
          }

          if (lawyerDetail.getExperiences() != null &&
              lawyerDetail.getExperiences().size() > 0) {
            intros.add(new Intro(0,
                new RVItem(R.drawable.ic_record, mContext.getString(R.string.resume))));
            for (Experience experience : lawyerDetail.getExperiences()) {
              IntroInfo info = new IntroInfo(experience.getId());
              info.setTitle(experience.getLawFirm());
              // Millisecond timestamps are formatted with the inherited dateFormat field.
              info.setStartDate(TimeUtils.millis2String(experience.getBeginDate(), dateFormat));
              info.setEndDate(TimeUtils.millis2String(experience.getEndDate(), dateFormat));
              // The role slot is reused: it holds the experience type here and the education's
              // major below.
              info.setRole(experience.getType());
              intros.add(new Intro(3, info));
            }
          }
          if (lawyerDetail.getEducations() != null &&
              lawyerDetail.getEducations().size() > 0) {
            intros.add(new Intro(0,
                new RVItem(R.drawable.ic_education, mContext.getString(R.string.education))));
            for (Education education : lawyerDetail.getEducations()) {
              IntroInfo info = new IntroInfo(education.getId());
              info.setTitle(education.getSchool());
              info.setStartDate(TimeUtils.millis2String(education.getBeginDate
                  (), dateFormat));
              info.setEndDate(TimeUtils.millis2String(education.getEndDate(), dateFormat));
              info.setRole(education.getMajor());
              intros.add(new Intro(4, info));
            }
          }
          lawyerIntro.setIntros(intros);
          return lawyerIntro;
        })
        .subscribeWith(new DefaultObserver<LawyerIntro>(mView) {
          @Override
          public void onNext(LawyerIntro lawyerIntro) {
            // The base observer's onNext runs first, then the view is handed the finished intro.
            super.onNext(lawyerIntro);
            mView.initIntro(lawyerIntro);
          }
        });
    // Registers the disposable with the base presenter, which takes ownership of it.
    subscribe(mCurrDisposable);
  }
}
