/*
 * Defines the step data contract as JSON strings. StepServiceStub.asInterface turns the binder
 * from a service connection into a StepService. A binder that already implements the interface is
 * returned as is, while TodayStepService's StepBinder is wrapped in BinderStepService.
 * BinderStepService builds today's JSON from the binder's current step count, and getStepData
 * extends that same object with the category and type it was given.
 */
package app.step.counter.service;

import android.os.IBinder;
import android.os.RemoteException;

import com.today.step.lib.TodayStepService;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Interface of the bound step-counter service (TodayStepService): today's steps and the step data
 * of a category/type, both as JSON text.
 */
public interface StepService {

    String getTodayStepData() throws RemoteException;

    String getStepData(int category, int type) throws RemoteException;

    /** Turns the binder returned by the step service into a StepService. */
    abstract class StepServiceStub implements StepService {

        public static StepService asInterface(IBinder binder) {
            // A null binder fails both instanceof checks, so it yields null, and so does any
            // binder of another kind; callers must check the result.
            if (binder instanceof StepService) {
                return (StepService) binder;
            }
            if (binder instanceof TodayStepService.StepBinder) {
                return new BinderStepService((TodayStepService.StepBinder) binder);
            }
            return null;
        }
    }

    /** Reads the counted steps from the service's binder. */
    class BinderStepService implements StepService {
        private final TodayStepService.StepBinder binder;

        BinderStepService(TodayStepService.StepBinder binder) {
            this.binder = binder;
        }

        @Override
        public String getTodayStepData() throws RemoteException {
            try {
                JSONObject json = new JSONObject();
                // The date is formatted as yyyy-MM-dd in the CHINA locale at the moment of the
                // call, together with the binder's current step count, giving an object with the
                // keys today and step.
                json.put("today", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
                json.put("step", binder.getCurrentTimeSportStep());
                return json.toString();
            } catch (JSONException e) {
                // JSON errors surface as RemoteException, which keeps the interface's declared
                // exception the only one callers handle.
                throw new RemoteException(e.getMessage());
            }
        }

        @Override
        public String getStepData(int category, int type) throws RemoteException {
            try {
                // Rebuilds today's object, and then the category and type are added, so the result
                // has the keys today, step, category and type; category 2 and type 1 add
                // "category":2,"type":1.
                JSONObject json = new JSONObject(getTodayStepData());
                json.put("category", category);
                json.put("type", type);
                return json.toString();
            } catch (JSONException e) {
                throw new RemoteException(e.getMessage());
            }
        }
    }
}
