/*
 * Feeds recommend-ad load results straight into the observer and checks what it publishes on the
 * view model. A loading result publishes no ads, while a success publishes the ad list. The
 * isSearch flag in the data drives the view model's loadingOf value.
 */
package app.home.livedata.observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.arch.lifecycle.MutableLiveData;

import app.net.resource.Resource2;

import com.elnoren.mobile.study.home.homepage.bean.RecommendAds;
import com.elnoren.mobile.study.home.homepage.bean.RecommendAdsData;
import com.elnoren.mobile.study.home.homepage.viewmodel.HomePageViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RecommendAdsObserverTest {

    @Test
    public void publishesTheAdsOnlyOnceTheLoadSucceeds() {
        HomePageViewModel viewModel = new HomePageViewModel(RuntimeEnvironment.getApplication());
        MutableLiveData<Resource2<RecommendAdsData>> source = new MutableLiveData<>();
        RecommendAdsObserver observer = new RecommendAdsObserver(viewModel, source);

        // A loading result carrying no data must leave the ads LiveData unset.
        observer.onChanged(Resource2.<RecommendAdsData>loadingWith(null));
        assertNull(viewModel.getAds().getValue());

        RecommendAdsData data = new RecommendAdsData();
        data.adsList = new ArrayList<>();
        data.adsList.add(new RecommendAds());
        data.isSearch = 1;
        observer.onChanged(Resource2.success(data));
        // The single ad in the success data shows up as a one-element list on the view model.
        assertEquals(1, viewModel.getAds().getValue().size());
        // isSearch of 1 makes the loading value true; the same data object with isSearch 0 then
        // makes it false.
        assertTrue(HomePageViewModel.loadingOf(viewModel).getValue());

        data.isSearch = 0;
        observer.onChanged(Resource2.success(data));
        assertFalse(HomePageViewModel.loadingOf(viewModel).getValue());
    }
}
