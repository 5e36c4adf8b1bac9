/*
 * Routes a click on the portfolio screen's back control to the activity's own onBackPressed, with
 * the NBS enter/exit calls around it. No finish call is made here, so closing the screen depends
 * on that handler.
 */
package app.settings.ui;

import android.view.View;

import com.elnoren.mobile.settings.LearningPortfolio;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PortfolioBackClickListener implements View.OnClickListener{

    public final LearningPortfolio portfolio;

    public PortfolioBackClickListener(LearningPortfolio portfolio) {
        this.portfolio = portfolio;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view,this);
        portfolio.onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }
}
