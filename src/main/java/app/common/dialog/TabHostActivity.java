/*
 * An activity that starts each tab as an embedded activity through the local activity manager and
 * gives its window's decor view to a GLViewSwitcher. addTab shows the new view with showNext and
 * insertTab with showPrevious, each with an optional transition selector. onCreate must set up the
 * switcher before either is called. Pause and resume are passed on to the switcher's rendering.
 */
package app.common.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import app.common.ResourceUtil;
import app.common.TabActivityBase;

import com.elnoren.core.widget.GLViewSwitcher;

public class TabHostActivity extends TabActivityBase{
    
    /**
     * Assigned in onCreate from the view whose id name is glView; null before that.
     */
    public GLViewSwitcher viewSwitcher;
    
    public boolean addTab(String tag, Intent intent){
      // A null selector is passed through to the switcher unchanged.
      return addTab(tag, intent, null);
    }
    
    public boolean addTab(String tag, Intent intent, GLViewSwitcher.TransitionSelector transitionSelector){
        View view = startTabView(tag, intent);
        // The switcher's boolean result is returned as is.
        return viewSwitcher.showNext(view, transitionSelector);
    }
    
    public boolean insertTab(String tag, Intent intent){
      return insertTab(tag, intent, null);
    }
    
    public boolean insertTab(String tag, Intent intent, GLViewSwitcher.TransitionSelector transitionSelector){
        View view = startTabView(tag, intent);
        return viewSwitcher.showPrevious(view, transitionSelector);
    }
    
    private View startTabView(String tag, Intent intent){
        // The hooks run just before and just after the embedded activity starts; both are empty
        // here so subclasses can fill them.
        onBeforeStartTab();
        Window window = getLocalActivityManager().startActivity(tag, intent);
        onAfterStartTab();
        // The decor view of the started activity's window is what the switcher shows.
        return window.getDecorView();
    }
    
    public void onAfterStartTab() {
    }

    public void onBeforeStartTab() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass that overrides getLayoutId must still include a GLViewSwitcher with id name
        // glView for this cast and later calls to work.
        setContentView(getLayoutId());
        viewSwitcher = (GLViewSwitcher)findView(ResourceUtil.getId(this, "id", "glView"));
    }

    public int getLayoutId(){
        return ResourceUtil.getId(this, "layout", "tab_host_activity");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Rendering is paused after the base class's pause and resumed after its resume.
        viewSwitcher.pauseRendering();
    }

    @Override
    public void onResume() {
        super.onResume();
        viewSwitcher.resumeRendering();
    }
}
