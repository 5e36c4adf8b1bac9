/*
 * Builds the full set of JS bridge handlers for one page and finds the handler that takes a call
 * by name. The constructor creates every handler at once with the same activity and WebClient.
 * bindView later hands them all the page's root view, and getHandler scans the list in order. The
 * list is filled only in the constructor and is shared with callers through getHandlers.
 */
package app.readsubject;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import app.bookshelf.upload.GotoHomeTabHandler;

import com.fanzhou.ui.WebClient;

import java.util.ArrayList;
import java.util.List;

import app.jsbridge.handler.*;

/**
 * The JS bridge plugins of one web page: one instance of each handler annotated @TargetNames,
 * made with the page's activity and WebClient. A call from the page names its handler
 * (BaseHandler.canHandle compares the annotation's name).
 */
public class JsPluginManager {

    /**
     * Filled once in the constructor. Its order is the order getHandler searches in.
     */
    private final List<BaseHandler> handlers = new ArrayList<>();

    /**
     * All 186 handlers are created eagerly for every page, even if the page never calls most of
     * them. They are added in alphabetical order of class name. Since getHandler returns the first
     * match, a new handler whose name is already claimed by an earlier one is never reached.
     */
    public JsPluginManager(Activity activity, WebClient webClient) {
        handlers.add(new AbandonFlagHandler(activity, webClient));
        handlers.add(new AboutUserCommand(activity, webClient));
        handlers.add(new AddMemberAction(activity, webClient));
        handlers.add(new AddPersonToGroupHandler(activity, webClient));
        // This is the only handler that needs a FragmentActivity. The cast throws
        // ClassCastException, and so the whole manager fails to build, when the activity passed in
        // is a plain Activity.
        handlers.add(new AddToGroupHandler((FragmentActivity) activity, webClient));
        handlers.add(new AppSubscriptionStatusAction(activity, webClient));
        handlers.add(new AttachmentSelectClient(activity, webClient));
        handlers.add(new AudioControlClient(activity, webClient));
        handlers.add(new AudioPlayerHandler(activity, webClient));
        handlers.add(new AudioRecordExecutor(activity, webClient));
        handlers.add(new AudioStateExecutor(activity, webClient));
        handlers.add(new BackHomeHandler(activity, webClient));
        handlers.add(new BarcodeScanClient(activity, webClient));
        handlers.add(new BindXuehaoExecutor(activity, webClient));
        handlers.add(new BookDownloadCommand(activity, webClient));
        handlers.add(new BooksOnShelfHandler(activity, webClient));
        handlers.add(new CanPayHandler(activity, webClient));
        handlers.add(new ChangeCodeHandler(activity, webClient));
        handlers.add(new ChapterSelectHandler(activity, webClient));
        handlers.add(new ChapterTransferHandler(activity, webClient));
        handlers.add(new ChooseContactAction(activity, webClient));
        handlers.add(new ChooseContactHandler(activity, webClient));
        handlers.add(new ChooseImageAction(activity, webClient));
        handlers.add(new ClassManagerOpener(activity, webClient));
        handlers.add(new ClassMenuClient(activity, webClient));
        handlers.add(new ClassicalCourseDownloadedClient(activity, webClient));
        handlers.add(new ClassicalLiveHandler(activity, webClient));
        handlers.add(new ClazzQrController(activity, webClient));
        handlers.add(new CourseImportCommand(activity, webClient));
        handlers.add(new CourseKnowledgeHandler(activity, webClient));
        handlers.add(new CourseShareAction(activity, webClient));
        handlers.add(new CreateCourseExecutor(activity, webClient));
        handlers.add(new CreateGroupExecutor(activity, webClient));
        handlers.add(new CreateSpecialHandler(activity, webClient));
        handlers.add(new CustomHomepageHandler(activity, webClient));
        handlers.add(new CustomStatusbarHandler(activity, webClient));
        handlers.add(new DalneTiaHandler(activity, webClient));
        handlers.add(new DeleteRecentlyHandler(activity, webClient));
        handlers.add(new DeviceIdExecutor(activity, webClient));
        handlers.add(new DiscussTaskHandler(activity, webClient));
        handlers.add(new DismissMessageHandler(activity, webClient));
        handlers.add(new DownloadClassicalHandler(activity, webClient));
        handlers.add(new DownloadHandler(activity, webClient));
        handlers.add(new DownloadSubjectHandler(activity, webClient));
        handlers.add(new EditImageAction(activity, webClient));
        handlers.add(new ExitAllAction(activity, webClient));
        handlers.add(new ExitLevelClient(activity, webClient));
        handlers.add(new FaceRecClient(activity, webClient));
        handlers.add(new FileInputHandler(activity, webClient));
        handlers.add(new FloatBallHandler(activity, webClient));
        handlers.add(new FolderPageAction(activity, webClient));
        handlers.add(new ForwardCourseInfoExecutor(activity, webClient));
        handlers.add(new FullScreenHandler(activity, webClient));
        handlers.add(new GetFloatStateExecutor(activity, webClient));
        handlers.add(new GetRecentRecordHandler(activity, webClient));
        handlers.add(new GetUserInfoHandler(activity, webClient));
        // Imported from app.bookshelf.upload, unlike the rest, which come from
        // app.jsbridge.handler. It still takes the same activity and WebClient.
        handlers.add(new GotoHomeTabHandler(activity, webClient));
        handlers.add(new GroupPersonsHandler(activity, webClient));
        handlers.add(new HealthExecutorClient(activity, webClient));
        handlers.add(new HomeworkStudentsOpenHandler(activity, webClient));
        handlers.add(new InputModeClient(activity, webClient));
        handlers.add(new InterceptAction(activity, webClient));
        handlers.add(new InternationalPhoneHandler(activity, webClient));
        handlers.add(new JoinAvMeetingHandler(activity, webClient));
        handlers.add(new LakalaBandHandler(activity, webClient));
        handlers.add(new LeftButtonHandler(activity, webClient));
        handlers.add(new LiveNativeUiExecutor(activity, webClient));
        handlers.add(new LocationHandler(activity, webClient));
        handlers.add(new LoginAction(activity, webClient));
        handlers.add(new MeetingRecordAction(activity, webClient));
        handlers.add(new MyNoteListHandler(activity, webClient));
        handlers.add(new NoteCheckDraftAction(activity, webClient));
        handlers.add(new NoteDraftSaveAction(activity, webClient));
        handlers.add(new NoteFolderHandler(activity, webClient));
        handlers.add(new NoticeListHandler(activity, webClient));
        handlers.add(new OneKeyOperationExecutor(activity, webClient));
        handlers.add(new OpenAboutUserCollectionExecutor(activity, webClient));
        handlers.add(new OpenAboutUserGroupsExecutor(activity, webClient));
        handlers.add(new OpenActiveRepositoryHandler(activity, webClient));
        handlers.add(new OpenBookDetailExecutor(activity, webClient));
        handlers.add(new OpenChatHandler(activity, webClient));
        handlers.add(new OpenClassGroupHandler(activity, webClient));
        handlers.add(new OpenContactsDepartmentHandler(activity, webClient));
        handlers.add(new OpenContactsHandler(activity, webClient));
        handlers.add(new OpenCourseChapterHandler(activity, webClient));
        handlers.add(new OpenCourseChatHandler(activity, webClient));
        handlers.add(new OpenCreateTopicHandler(activity, webClient));
        handlers.add(new OpenFloatExecutor(activity, webClient));
        handlers.add(new OpenFocusOnUserHandler(activity, webClient));
        handlers.add(new OpenFocusUserHandler(activity, webClient));
        handlers.add(new OpenGroupHandler(activity, webClient));
        handlers.add(new OpenGroupListAction(activity, webClient));
        handlers.add(new OpenHynoteClient(activity, webClient));
        handlers.add(new OpenLocalBookAction(activity, webClient));
        handlers.add(new OpenLogListClient(activity, webClient));
        handlers.add(new OpenMyLessonResAction(activity, webClient));
        handlers.add(new OpenMyResHandler(activity, webClient));
        handlers.add(new OpenNoteFolderExecutor(activity, webClient));
        handlers.add(new OpenNoticeByIdExecutor(activity, webClient));
        handlers.add(new OpenNoticeListHandler(activity, webClient));
        handlers.add(new OpenPayExecutor(activity, webClient));
        handlers.add(new OpenReadTimeAction(activity, webClient));
        handlers.add(new OpenResourceAction(activity, webClient));
        handlers.add(new OpenScheduleHandler(activity, webClient));
        handlers.add(new OpenSendNoticeExecutor(activity, webClient));
        handlers.add(new OpenSubsHandler(activity, webClient));
        handlers.add(new OpenSystemAppHandler(activity, webClient));
        handlers.add(new OpenTeachPlanAction(activity, webClient));
        handlers.add(new OpenTopicHandler(activity, webClient));
        handlers.add(new OpenUrlHandler(activity, webClient));
        handlers.add(new OpenUserInfoHandler(activity, webClient));
        handlers.add(new OpenUserLogHandler(activity, webClient));
        handlers.add(new OpenWifiPunchClockExecutor(activity, webClient));
        handlers.add(new OperateFriendHandler(activity, webClient));
        handlers.add(new OptLogHandler(activity, webClient));
        handlers.add(new OtherLoginHandler(activity, webClient));
        handlers.add(new OutputChapterHandler(activity, webClient));
        handlers.add(new PhotoOcrHandler(activity, webClient));
        handlers.add(new PptLifecycleHandler(activity, webClient));
        handlers.add(new PreviewImagesHandler(activity, webClient));
        handlers.add(new ProjectorFileHandler(activity, webClient));
        handlers.add(new ProjectorSettingsCommand(activity, webClient));
        handlers.add(new ProjectorStartExecutor(activity, webClient));
        handlers.add(new PublishResHandler(activity, webClient));
        handlers.add(new ReadNoteWriteClient(activity, webClient));
        handlers.add(new RecentResourceClient(activity, webClient));
        handlers.add(new RecentUseSyncCommand(activity, webClient));
        handlers.add(new RedPacketReceiveCommand(activity, webClient));
        handlers.add(new RefreshCertifyHandler(activity, webClient));
        handlers.add(new RefreshStatusHandler(activity, webClient));
        handlers.add(new RemindCommand(activity, webClient));
        handlers.add(new RemoveResHandler(activity, webClient));
        handlers.add(new ReplyInputHandler(activity, webClient));
        handlers.add(new ResBookmarkHandler(activity, webClient));
        handlers.add(new ResourcePicker(activity, webClient));
        handlers.add(new ResourceUpdateHandler(activity, webClient));
        handlers.add(new RichEditDoneAction(activity, webClient));
        handlers.add(new RichEditMenuAction(activity, webClient));
        handlers.add(new RichEditorCreateClient(activity, webClient));
        handlers.add(new ScreenCastClient(activity, webClient));
        handlers.add(new ScreenCastStatusChangedHandler(activity, webClient));
        handlers.add(new ScreenCastStatusHandler(activity, webClient));
        handlers.add(new ScreenLockExecutor(activity, webClient));
        handlers.add(new ScreenStateAction(activity, webClient));
        handlers.add(new ScreenshotAction(activity, webClient));
        handlers.add(new SegmentControlAction(activity, webClient));
        handlers.add(new SelectChatHandler(activity, webClient));
        handlers.add(new SelectCloudResHandler(activity, webClient));
        handlers.add(new SelectGroupHandler(activity, webClient));
        handlers.add(new SelectNoteHandler(activity, webClient));
        handlers.add(new SelectResourceHandler(activity, webClient));
        handlers.add(new SendAffairHandler(activity, webClient));
        handlers.add(new SetToolbarTitleHandler(activity, webClient));
        handlers.add(new ShakeStatusExecutor(activity, webClient));
        handlers.add(new ShareNotesCommand(activity, webClient));
        handlers.add(new ShowKeyboardHandler(activity, webClient));
        handlers.add(new ShowMessageHandler(activity, webClient));
        handlers.add(new ShowMessageHandler2(activity, webClient));
        handlers.add(new ShowPetalAction(activity, webClient));
        handlers.add(new SpecialEditAction(activity, webClient));
        handlers.add(new StopProjectorHandler(activity, webClient));
        handlers.add(new StopProjectorHandler2(activity, webClient));
        handlers.add(new StudentShowClient(activity, webClient));
        handlers.add(new SubscribeResourceCommand(activity, webClient));
        handlers.add(new SubscriptionStatusAction(activity, webClient));
        handlers.add(new SwipeExitExecutor(activity, webClient));
        handlers.add(new ThirdLoginHandler(activity, webClient));
        handlers.add(new ToolbarColorHandler(activity, webClient));
        handlers.add(new ToolbarTypeHandler(activity, webClient));
        handlers.add(new TopButtonMenuHandler(activity, webClient));
        handlers.add(new TopRecentRecordHandler(activity, webClient));
        handlers.add(new TransferInfoHandler(activity, webClient));
        handlers.add(new UploadFileHandler(activity, webClient));
        handlers.add(new UserSubResHandler(activity, webClient));
        handlers.add(new UserSubjectsHandler(activity, webClient));
        handlers.add(new UserSubscribesHandler(activity, webClient));
        handlers.add(new UserTopicsHandler(activity, webClient));
        handlers.add(new VibratorHandler(activity, webClient));
        handlers.add(new VideoPlayerHandler(activity, webClient));
        handlers.add(new VoiceLiveControlCommand(activity, webClient));
        handlers.add(new VoiceLiveHandler(activity, webClient));
        handlers.add(new VoiceRecordHandler(activity, webClient));
        handlers.add(new VolumeControlAction(activity, webClient));
        handlers.add(new VrComponentHandler(activity, webClient));
        handlers.add(new WebLifecycleHandler(activity, webClient));
        // The last handler added. Insert new handlers in alphabetical order to keep the list easy
        // to scan, and keep in mind that list position decides lookup priority.
        handlers.add(new WriteTopicAction(activity, webClient));
    }

    /** Gives every handler the page's root view. */
    public void bindView(View view) {
        // The constructor gives handlers no view, so they receive the root view only through this
        // call. It should run once the page's view exists and before any handler needs it.
        for (BaseHandler handler : handlers) {
            handler.setView(view);
        }
    }

    /**
     * Returns the live list, not a copy. Anything a caller adds, removes or reorders changes what
     * getHandler finds.
     */
    public List<BaseHandler> getHandlers() {
        return handlers;
    }

    /** The handler of the JS call name, or null when no handler takes it. */
    public BaseHandler getHandler(String name) {
        // A linear scan, so lookup cost grows with the handler count. The name is passed to
        // canHandle as is, null included.
        for (BaseHandler handler : handlers) {
            if (handler.canHandle(name)) {
                return handler;
            }
        }
        // Reached when no handler claims the name. The caller has to handle an unknown JS call.
        return null;
    }
}
