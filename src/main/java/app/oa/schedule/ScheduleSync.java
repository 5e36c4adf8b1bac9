package app.oa.schedule;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.elnoren.mobile.mobileoa.schedule.LabelActionParm;
import com.elnoren.mobile.mobileoa.schedule.PushLabelActionParm;
import com.elnoren.mobile.mobileoa.schedule.ScheduleActionParm;
import com.elnoren.mobile.mobileoa.schedule.ScheduleInfo;
import com.elnoren.mobile.mobileoa.schedule.ScheduleLabelInfo;
import com.elnoren.mobile.mobileoa.schedule.ServerLabelData;
import com.elnoren.mobile.mobileoa.schedule.ServerScheduleData;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.account.api.TodoApi;
import app.attachment.media.ListUtils;
import app.attachment.media.PreferenceUtils;
import app.common.util.NetworkUtils2;
import app.config.ApiUrls;
import app.net.resource.ClientBuilderFactory;

/**
 * 同步待办
 *
 */
@NBSInstrumented
public class ScheduleSync {

    /**
     * Compared against getSid(); the code also uses a literal 0 for the same check.
     */
    public static final int NONE = 0;

    /**
     * 云端增加todo
     */
    public static void addTodo(final Context context, final ScheduleInfo scheduleInfo) {
        NBSOkHttp3Instrumentation.init();
        FormBody.Builder formBuilder = new FormBody.Builder()
                .add("cId", scheduleInfo.getCid() + "")
                .add("content", NBSGsonInstrumentation.toJson(new Gson(), scheduleInfo))
                .add("account", scheduleInfo.getAccount())
                .add("isFinished", "0")
                .add("clientSource", "0");
        // Passes, in order, the local cid as text, the record as JSON, "0", the account and "0".
        // AddTodoCallback gets the context and the record for the reply.
        ClientBuilderFactory.createClientBuilder().baseUrl(ApiUrls.TODO_URL).create(TodoApi.class).addTodo(
                scheduleInfo.getCid() + "",
                NBSGsonInstrumentation.toJson(new Gson(), scheduleInfo),
                "0",
                scheduleInfo.getAccount(),
                "0").enqueue(new AddTodoCallback(context, scheduleInfo));

    }

    public static void deleteTodo(final Context context, final ScheduleInfo scheduleInfo) {
        
        // A null record is ignored.
        if(scheduleInfo == null)
            return;

        if (scheduleInfo.getSid() == 0) {
            //从未同步表中删除
            ScheduleDbHelper.getInstance(context).deleteTodo(scheduleInfo.getCid());
            return;
        }

        final ScheduleActionParm scheduleActionParm = new ScheduleActionParm();
        scheduleActionParm.setAccount(scheduleInfo.getAccount());
        scheduleActionParm.setClientSource(0);
        List<ServerScheduleData> todos = new ArrayList<ServerScheduleData>();
        ServerScheduleData scheduleData = new ServerScheduleData();
        scheduleData.setId(scheduleInfo.getSid());
        scheduleData.setContent(NBSGsonInstrumentation.toJson(new Gson(), scheduleInfo));
        scheduleData.setIsFinished(scheduleInfo.getDonestate());
        todos.add(scheduleData);
        scheduleActionParm.setTodos(todos);

        MediaType JSON = MediaType.parse("text/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, NBSGsonInstrumentation.toJson(new Gson(), scheduleActionParm));

        ClientBuilderFactory.createClientBuilder().baseUrl(ApiUrls.TODO_URL).create(TodoApi.class).deleteTodo(requestBody).enqueue(new DeleteTodoCallback(context, scheduleInfo));

    }

    /**
     * Builds the same one-item payload as deleteTodo, but has no null check and no sid check, so
     * the record is sent as given.
     */
    public static void editTodo(final Context context, final ScheduleInfo scheduleInfo) {

        Handler handler = new Handler(context.getMainLooper());


        final ScheduleActionParm scheduleActionParm = new ScheduleActionParm();
        scheduleActionParm.setAccount(scheduleInfo.getAccount());
        scheduleActionParm.setClientSource(0);
        List<ServerScheduleData> todos = new ArrayList<ServerScheduleData>();
        ServerScheduleData scheduleData = new ServerScheduleData();
        scheduleData.setId(scheduleInfo.getSid());
        scheduleData.setContent(NBSGsonInstrumentation.toJson(new Gson(), scheduleInfo));
        scheduleData.setIsFinished(scheduleInfo.getDonestate());
        todos.add(scheduleData);
        scheduleActionParm.setTodos(todos);

        Log.i("aaaa", "-------修改待办请求参数-------");
        Log.i("aaaa", NBSGsonInstrumentation.toJson(new Gson(), scheduleActionParm));

        MediaType JSON = MediaType.parse("text/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, NBSGsonInstrumentation.toJson(new Gson(), scheduleActionParm));

        ClientBuilderFactory.createClientBuilder().baseUrl(ApiUrls.TODO_URL).create(TodoApi.class).editTodo(requestBody).enqueue(new EditTodoCallback(context, scheduleInfo));

    }

    /**
     * 云端添加标签
     */
    public static void addLabel(final Context context, final ScheduleLabelInfo scheduleLabelInfo, final ActionCallback callback) {

        // A null label is ignored. Otherwise the local cid, the label as JSON, its name, the
        // account and "0" are sent, and the given ActionCallback is handed to AddLabelCallback.
        if(scheduleLabelInfo == null)
            return;

        ClientBuilderFactory.createClientBuilder().baseUrl(ApiUrls.TODO_URL).create(TodoApi.class).addLabel(scheduleLabelInfo.getCid()+"",NBSGsonInstrumentation.toJson(new Gson(), scheduleLabelInfo), scheduleLabelInfo.getLabelname(), scheduleLabelInfo.getAccount(), "0").enqueue(new AddLabelCallback(context, scheduleLabelInfo, callback));

    }

    /**
     * 删除标签，只在本地处理时返回true
     */
    public static boolean deleteLabel(final Context context, final ScheduleLabelInfo scheduleLabelInfo) {
        Handler handler = new Handler(context.getMainLooper());

        List<ScheduleInfo> labelTodos = ScheduleDbHelper.getInstance(context).queryTodosByLabel(scheduleLabelInfo.getLabelname(), scheduleLabelInfo.getAccount());
        if (!ListUtils.isEmpty(labelTodos)) {
            for (int i = 0; i < labelTodos.size(); i++) {
                ScheduleDbHelper.getInstance(context).updateTodoLabel(labelTodos.get(i).getCid(), 0, "");
            }
        }

        //判断标签是否已存在服务器
        int doType = ScheduleDbHelper.getInstance(context).getLabelDoType(scheduleLabelInfo.getCid());
        //服务器不存在该标签
        if (doType == 1 && scheduleLabelInfo.getSid() == 0) {
            //未同步的标签可直接删除
            ScheduleDbHelper.getInstance(context).deleteLabel(scheduleLabelInfo.getCid());
            // Example: a label created offline has do-type 1 and sid 0, so it is deleted outright
            // and true is returned without any request.
            return true;
        }else if (doType != 1 && scheduleLabelInfo.getSid() != 0) {
            // A label with a server id and a do-type other than 1 is marked 3 and kept. Do-type 1
            // with a server id, or sid 0 with another do-type, passes through unchanged.
            ScheduleDbHelper.getInstance(context).updateLabelDoType(scheduleLabelInfo.getCid(), 3);
        }

        if (!NetworkUtils2.isNetworkAvailable(context)) {
            if (!ListUtils.isEmpty(labelTodos)) {
                for (int i = 0; i < labelTodos.size(); i++) {
                    //判断待办的操作类型
                    int todoDoType = ScheduleDbHelper.getInstance(context).getTodoDoType(labelTodos.get(i).getCid());
                    //如果待办为同步状态
                    if (todoDoType == 0) {
                        ScheduleDbHelper.getInstance(context).updateTodoDoType(labelTodos.get(i).getCid(), 2);
                    }
                }
            }
            return true;
        }
        final LabelActionParm scheduleActionParm = new LabelActionParm();
        scheduleActionParm.setId(scheduleLabelInfo.getSid());
        scheduleActionParm.setAccount(scheduleLabelInfo.getAccount());
        scheduleActionParm.setClientSource(0);
        List<ServerScheduleData> todos = new ArrayList<ServerScheduleData>();
        if (!ListUtils.isEmpty(labelTodos)) {
            for (int i = 0; i < labelTodos.size(); i++) {
                int todoDoType = ScheduleDbHelper.getInstance(context).getTodoDoType(labelTodos.get(i).getCid());
                if (todoDoType == 0) {
                    ServerScheduleData scheduleData = new ServerScheduleData();
                    scheduleData.setId(labelTodos.get(i).getSid());
                    labelTodos.get(i).setLableId(0);
                    labelTodos.get(i).setLable("");
                    scheduleData.setContent(NBSGsonInstrumentation.toJson(new Gson(), labelTodos.get(i)));
                    scheduleData.setClientSource(0);
                    scheduleData.setIsFinished(labelTodos.get(i).getDonestate());
                    todos.add(scheduleData);
                }
            }
        }
        scheduleActionParm.setTodos(todos);

        Log.i("aaaa", NBSGsonInstrumentation.toJson(new Gson(), scheduleActionParm));

        MediaType JSON = MediaType.parse("text/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, NBSGsonInstrumentation.toJson(new Gson(), scheduleActionParm));

        ClientBuilderFactory.createClientBuilder().baseUrl(ApiUrls.TODO_URL).create(TodoApi.class).deleteLabel(requestBody).enqueue(new LabelDeleteCallback(context, scheduleLabelInfo, labelTodos));

        return  false;

    }

    /**
     * 推送本地新建的标签
     */
    public static void pushLabels(final Context context, final String account, final PushCallback callback) {
        Handler handler = new Handler(context.getMainLooper());

        // When no labels are selected for this account, callback.onSuccess runs at once and
        // nothing is sent.
        List<ScheduleLabelInfo> labels = ScheduleDbHelper.getInstance(context).queryLabelsToPush(account);
        if (ListUtils.isEmpty(labels)) {
            Log.i("aaaa", "暂无需要推送的本地标签");
            callback.onSuccess();
            return;
        }


        final PushLabelActionParm pushLabelActionParm = new PushLabelActionParm();
        pushLabelActionParm.setAccount(account);
        pushLabelActionParm.setClientSource(0);
        if (!ListUtils.isEmpty(labels)) {
            List<ServerLabelData> serverLabelDatas = new ArrayList<>();
            for (int i = 0; i < labels.size(); i++) {
                ServerLabelData serverLabelData = new ServerLabelData();
                serverLabelData.setDoType(labels.get(i).getDoType());
                serverLabelData.setcId(labels.get(i).getCid());
                // Labels in do-type 1 are sent with id 0 even if a sid is set, and all others with
                // their sid. For example, do-type 1 with sid 7 sends id 0, while do-type 2 with
                // sid 7 sends id 7. Each entry also carries its local cid, do-type, JSON and name.
                int labelId = labels.get(i).getDoType() == 1 ? 0 : labels.get(i).getSid();
                serverLabelData.setId(labelId);
                serverLabelData.setContent(NBSGsonInstrumentation.toJson(new Gson(), labels.get(i)));
                serverLabelData.setLabelName(labels.get(i).getLabelname());
                serverLabelDatas.add(serverLabelData);
            }

            pushLabelActionParm.setLabels(serverLabelDatas);
        }

        MediaType JSON = MediaType.parse("text/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, NBSGsonInstrumentation.toJson(new Gson(), pushLabelActionParm));

        // In the non-empty case the callback is not invoked here; it goes to PushLabelsCallback
        // together with the payload and a main-looper Handler.
        ClientBuilderFactory.createClientBuilder().baseUrl(ApiUrls.TODO_URL).create(TodoApi.class).pushLabel(requestBody).enqueue(new PushLabelsCallback(context, account, pushLabelActionParm, handler, callback));

    }

    /**
     * 推送待办
     */
    public static void pushTodos(final Context context, final String account, final PushCallback callback) {
        Handler handler = new Handler(context.getMainLooper());

        // If there is nothing to push, the method only logs and returns.
        List<ScheduleInfo> todos = ScheduleDbHelper.getInstance(context).queryTodosToPush(account);
        if (ListUtils.isEmpty(todos)) {
            Log.i("aaaa", "暂无需要推送的本地待办");
            return;
        }

        final ScheduleActionParm scheduleActionParm = new ScheduleActionParm();
        scheduleActionParm.setAccount(account);
        scheduleActionParm.setClientSource(0);
        List<ServerScheduleData> scheduleDatas = new ArrayList<ServerScheduleData>();
        for (int i = 0; i < todos.size(); i++) {
            ServerScheduleData serverScheduleData = new ServerScheduleData();
            serverScheduleData.setDoType(todos.get(i).getDoType());
            serverScheduleData.setContent(NBSGsonInstrumentation.toJson(new Gson(), todos.get(i)));
            serverScheduleData.setcId(todos.get(i).getCid());
            // Same id rule as for labels: do-type 1 sends id 0, the rest their sid. Every entry
            // also carries its local cid, do-type, JSON and done state.
            int scheduleId = todos.get(i).getDoType() == 1 ? 0 : todos.get(i).getSid();
            serverScheduleData.setId(scheduleId);
            serverScheduleData.setIsFinished(todos.get(i).getDonestate());
            scheduleDatas.add(serverScheduleData);
        }
        scheduleActionParm.setTodos(scheduleDatas);

        MediaType JSON = MediaType.parse("text/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, NBSGsonInstrumentation.toJson(new Gson(), scheduleActionParm));

        ClientBuilderFactory.createClientBuilder().baseUrl(ApiUrls.TODO_URL).create(TodoApi.class).pushTodo(requestBody).enqueue(new PushTodosCallback(context, account, scheduleActionParm));
    }

    /**
     * 拉取同步的待办
     */
    public static void pullData(final Context context, final String account, final PushCallback callback) {
        // The pull mark is stored per account under account + "-SchedulePullFlag", and "0" is used
        // when none is stored. For example, account u1 reads key "u1-SchedulePullFlag".
        String modifyTime = PreferenceUtils.getString(context, account + "-SchedulePullFlag", "0");
        final Handler handler = new Handler(context.getMainLooper());

        // The full URL, with modifyTime and account as query parameters, goes to getByUrl.
        // PullTodosCallback gets the account, the main-looper handler and the callback.
        String url = ApiUrls.TODO_URL + "interface/synchrodata/pulldata?modifyTime=" + modifyTime +
                "&account=" + account;

        ClientBuilderFactory.createClientBuilder().baseUrl(ApiUrls.TODO_URL).create(TodoApi.class).getByUrl(url).enqueue(new PullTodosCallback(account, context, handler, callback));

    }

}
