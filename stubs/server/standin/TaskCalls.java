// Stand-in for the app's server: the task calls of TaskTemAction.aspx and TaskAction.aspx (the task hall,
// taking and doing a task, the user's task lists, publishing personal tasks and reviewing what was handed
// in), answered from the task templates and the users' tasks kept here.
package standin;

import com.example.pengtao.tuiguangplatform.MyTask.OnLineStepState;
import com.example.pengtao.tuiguangplatform.MyTask.OnLineTaskStepStyle;
import com.example.pengtao.tuiguangplatform.MyTask.OnLineTaskTemState;
import com.example.pengtao.tuiguangplatform.MyTask.OnlLineUserTaskState;
import com.google.gson.Gson;

import java.security.KeyPairGenerator;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class TaskCalls {
    static final int codeTaken = 224;
    static final String ownPersonal = "3";
    static final String personalTypeName = "个人任务";
    static final String[] summaryKeys = {"TaskTId", "TaskTemName", "TaskTemType", "TaskTemTypeName", "TaskTemOwnType",
            "TaskTemPrice", "TaskInte", "TaskTemEndTime", "TaskTemNum", "TaskTemDescript", "TaskTemProfile"};

    private final State state;
    /* task templates by TaskTId: the seed's "tasks" and the personal ones users publish */
    private final Map<String, Map<String, Object>> templates = new LinkedHashMap<>();
    /* the tasks users took, by TaskId, oldest first */
    private final Map<String, UserTask> tasks = new LinkedHashMap<>();
    /* reviewed submissions of personal tasks, as they were when handled, oldest first */
    private final List<Map<String, Object>> handled = new ArrayList<>();
    /* Base64 PKCS#8 private key of the key pair made at the first GetPrivateKey */
    private String privateKey;

    /* one user's run of a template */
    private static final class UserTask {
        String taskId;
        Map<String, Object> tem;
        Map<String, String> user;
        boolean finished;
        final List<StepRun> steps = new ArrayList<>();
    }

    /* one step of a user's task */
    private static final class StepRun {
        String inStepId;
        Map<String, Object> tem;
        int state = OnLineStepState.TSDefault;
        String reason = "";
        /* OtherId -> the text handed in */
        final Map<String, String> values = new HashMap<>();
        /* FileId -> URL of the image handed in */
        final Map<String, String> files = new HashMap<>();
    }

    @SuppressWarnings("unchecked")
    public TaskCalls(State state) {
        this.state = state;
        for (Map<String, Object> seedTask : state.seedList("tasks")) {
            Map<String, Object> tem = (Map<String, Object>) copy(seedTask);
            String phone = (String) tem.remove("PublisherPhone");
            if (phone != null && state.userByPhone(phone) != null) {
                tem.put("TaskTemUserId", state.userByPhone(phone).get("UserId"));
            }
            if (tem.get("TaskTemTypeName") == null) {
                for (Map<String, Object> type : state.seedList("types")) {
                    if (State.str(type.get("TypeId")).equals(tem.get("TaskTemType"))) {
                        tem.put("TaskTemTypeName", State.str(type.get("TypeName")));
                    }
                }
            }
            templates.put((String) tem.get("TaskTId"), tem);
        }
    }

    public void register(Map<String, Call> calls) {
        calls.put("GetTopTaskTem", this::getTopTaskTem);
        calls.put("GetMainTaskTem", this::getMainTaskTem);
        calls.put("SearchTaskTem", this::searchTaskTem);
        calls.put("GetTaskInfo", this::getTaskInfo);
        calls.put("BeginTask", state.signedIn(this::beginTask));
        calls.put("GetDoTaskInfoByTem", state.signedIn(this::getDoTaskInfoByTem));
        calls.put("GetDoTaskInfo", state.signedIn(this::getDoTaskInfo));
        calls.put("SubmitDoTaskStep", state.signedIn(this::submitDoTaskStep));
        calls.put("SubmitTaskStep", state.signedIn(this::submitTaskStep));
        calls.put("DoTaskImage", state.signedIn(this::doTaskImage));
        calls.put("DoTaskOther", state.signedIn(this::doTaskOther));
        calls.put("GetDoingTask", state.signedIn(req -> myTasks(req, OnlLineUserTaskState.stateContinue)));
        calls.put("GetApproveBackTask", state.signedIn(req -> myTasks(req, OnlLineUserTaskState.stateReject)));
        calls.put("GetApprovingTask", state.signedIn(req -> myTasks(req, OnlLineUserTaskState.stateWait)));
        calls.put("GetFinishedTask", state.signedIn(req -> myTasks(req, OnlLineUserTaskState.stateEnd)));
        calls.put("GetGiveUpTask", state.signedIn(req -> myTasks(req, OnlLineUserTaskState.stateClose)));
        calls.put("PublicPersonTaskTem", state.signedIn(this::publicPersonTaskTem));
        calls.put("UpdatePersonTaskTem", state.signedIn(this::updatePersonTaskTem));
        calls.put("GetPrivateKey", this::getPrivateKey);
        calls.put("GetPersonTaskTem", state.signedIn(this::getPersonTaskTem));
        calls.put("GetPersonDoingTask", state.signedIn(this::getPersonDoingTask));
        calls.put("PersonApproalTask", state.signedIn(this::personApproalTask));
        calls.put("PersonBackTask", state.signedIn(this::personBackTask));
        calls.put("GetPersonApprovaledTask", state.signedIn(req -> handledSteps(req, OnLineStepState.TSFinish)));
        calls.put("GetPersonBackTask", state.signedIn(req -> handledSteps(req, OnLineStepState.TSBack)));
    }

    /* ---------- the task hall ---------- */

    private Reply getTopTaskTem(Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> tem : templates.values()) {
            if (inHall(tem) && "1".equals(tem.get("TaskTemTop"))) {
                rows.add(summary(tem));
            }
        }
        rows = MoneyCalls.page(rows, req);
        if (rows == null || rows.isEmpty()) {
            return MoneyCalls.noMore();
        }
        return MoneyCalls.list("TaskTemInfo", rows);
    }

    private Reply getMainTaskTem(Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> tem : templates.values()) {
            if (inHall(tem)) {
                rows.add(summary(tem));
            }
        }
        return MoneyCalls.list("TaskTemInfo", MoneyCalls.page(rows, req));
    }

    private Reply searchTaskTem(Req req) {
        String ownType = req.str("TaskTemOwnType");
        String type = req.str("TaskTemType");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> tem : templates.values()) {
            if (inHall(tem) && tem.get("TaskTemOwnType").equals(ownType) && (type == null || type.equals(tem.get("TaskTemType")))) {
                rows.add(summary(tem));
            }
        }
        return MoneyCalls.list("TaskTemInfo", MoneyCalls.page(rows, req));
    }

    private Reply getTaskInfo(Req req) {
        Map<String, Object> tem = templates.get(req.str("TaskTId"));
        if (tem == null) {
            return Reply.fail(1, "任务不存在");
        }
        Map<String, String> user = state.userByCode(req.str("UserCode"));
        return Reply.ok(one("TaskTemInfo", taskInfo(tem, user == null ? null : taskOf(user, tem))));
    }

    /* ---------- taking and doing a task ---------- */

    private Reply beginTask(Req req) {
        Map<String, String> user = state.userByCode(req.str("UserCode"));
        Map<String, Object> tem = templates.get(req.str("TaskTId"));
        if (req.str("TaskId") != null && tasks.get(req.str("TaskId")) != null) {
            tem = tasks.get(req.str("TaskId")).tem;
        }
        if (tem == null) {
            return Reply.fail(1, "任务不存在");
        }
        if (taskOf(user, tem) != null) {
            return Reply.fail(codeTaken, "您已经领取过该任务");
        }
        if (!String.valueOf(OnLineTaskTemState.Public).equals(tem.get("TaskTemState"))) {
            return Reply.fail(1, "任务还未发布");
        }
        if (pastEnd(tem)) {
            return Reply.fail(1, "任务已结束");
        }
        if (lastNum(tem) <= 0) {
            return Reply.fail(1, "任务已被领完");
        }
        UserTask task = new UserTask();
        task.taskId = state.newId();
        task.tem = tem;
        task.user = user;
        for (Map<String, Object> step : steps(tem)) {
            StepRun run = new StepRun();
            run.inStepId = state.newId();
            run.tem = step;
            task.steps.add(run);
        }
        tasks.put(task.taskId, task);
        return Reply.ok(one("TaskInfo", taskInfo(tem, task)));
    }

    private Reply getDoTaskInfoByTem(Req req) {
        Map<String, Object> tem = templates.get(req.str("TaskTId"));
        UserTask task = tem == null ? null : taskOf(state.userByCode(req.str("UserCode")), tem);
        if (task == null) {
            return Reply.fail(1, "您还没有领取该任务");
        }
        return Reply.ok(one("TaskInfo", taskInfo(tem, task)));
    }

    private Reply getDoTaskInfo(Req req) {
        UserTask task = ownTask(req);
        if (task == null) {
            return Reply.fail(1, "任务不存在");
        }
        return Reply.ok(one("TaskInfo", taskInfo(task.tem, task)));
    }

    /* a download step whose package is being fetched */
    private Reply submitDoTaskStep(Req req) {
        StepRun run = ownStep(req);
        if (run == null) {
            return Reply.fail(1, "任务步骤不存在");
        }
        if (run.state == OnLineStepState.TSDefault) {
            run.state = OnLineStepState.TSDoing;
        }
        return Reply.ok(one("TIStepState", String.valueOf(run.state)));
    }

    /* upload steps go to review (1); share, register and questionnaire steps are marked 1 as the
       screens mark them and count as passed; a download step passes (4) once the package is installed */
    private Reply submitTaskStep(Req req) {
        UserTask task = ownTask(req);
        StepRun run = task == null ? null : runOf(task, req.str("TaskInStepId"));
        if (run == null) {
            return Reply.fail(1, "任务步骤不存在");
        }
        if (taskState(task) == OnlLineUserTaskState.stateClose) {
            return Reply.fail(1, "任务已结束");
        }
        if (run.state != OnLineStepState.TSFinish) {
            run.state = OnLineTaskStepStyle.DownLoadStyle.equals(style(run)) ? OnLineStepState.TSFinish : OnLineStepState.TSApproval;
            run.reason = "";
        }
        finishIfDone(task);
        return Reply.ok(one("TIStepState", String.valueOf(run.state)));
    }

    private Reply doTaskImage(Req req) {
        StepRun run = ownStep(req);
        if (run == null) {
            return Reply.fail(1, "任务步骤不存在");
        }
        byte[] img = req.files.get("img");
        if (img == null) {
            return Reply.fail(1, "没有收到图片");
        }
        String url = state.storeFile(req.fileNames.get("img"), img);
        run.files.put(req.str("FileId"), url);
        return Reply.ok(one("FilePath", url));
    }

    @SuppressWarnings("unchecked")
    private Reply doTaskOther(Req req) {
        StepRun run = ownStep(req);
        if (run == null) {
            return Reply.fail(1, "任务步骤不存在");
        }
        Map<String, Object> otherDic = (Map<String, Object>) req.para.get("OtherDic");
        for (Map.Entry<String, Object> entry : otherDic.entrySet()) {
            run.values.put(entry.getKey(), State.str(entry.getValue()));
        }
        return Reply.ok(new LinkedHashMap<>());
    }

    /* the user's tasks in the given OnlLineUserTaskState, latest taken first */
    private Reply myTasks(Req req, int wanted) {
        Map<String, String> user = state.userByCode(req.str("UserCode"));
        List<UserTask> all = new ArrayList<>(tasks.values());
        Collections.reverse(all);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (UserTask task : all) {
            if (sameUser(task.user, user) && taskState(task) == wanted) {
                Map<String, Object> row = summary(task.tem);
                row.put("TaskId", task.taskId);
                row.put("TaskState", String.valueOf(wanted));
                rows.add(row);
            }
        }
        return MoneyCalls.list("TaskInfo", MoneyCalls.page(rows, req));
    }

    /* ---------- publishing personal tasks ---------- */

    private Reply publicPersonTaskTem(Req req) {
        Map<String, Object> tem = new LinkedHashMap<>();
        tem.put("TaskTId", state.newId());
        tem.put("TaskTemType", "");
        tem.put("TaskTemTypeName", personalTypeName);
        tem.put("TaskTemOwnType", ownPersonal);
        tem.put("TaskInte", "0");
        tem.put("TaskTemProfile", "");
        tem.put("TaskTemState", String.valueOf(OnLineTaskTemState.Default));
        tem.put("TaskTemUserId", state.userByCode(req.str("UserCode")).get("UserId"));
        Map<String, Object> step = new LinkedHashMap<>();
        step.put("TaskStepId", state.newId());
        step.put("TaskStepName", OnLineTaskStepStyle.getStepStyleName(OnLineTaskStepStyle.PostDataStyle));
        step.put("TaskStepProfile", "");
        step.put("TaskStepTemId", OnLineTaskStepStyle.PostDataStyle);
        List<Map<String, Object>> steps = new ArrayList<>();
        steps.add(step);
        tem.put("TaskSteps", steps);
        fillPersonTaskTem(req, tem);
        templates.put((String) tem.get("TaskTId"), tem);
        return Reply.ok(one("TaskTemInfo", taskInfo(tem, null)));
    }

    private Reply updatePersonTaskTem(Req req) {
        Map<String, Object> tem = ownTemplate(req);
        if (tem == null) {
            return Reply.fail(1, "任务不存在");
        }
        fillPersonTaskTem(req, tem);
        return Reply.ok(one("TaskTemInfo", taskInfo(tem, null)));
    }

    /* the form's fields; "Logo" is the logo, every other file part a hint image named by its caption */
    @SuppressWarnings("unchecked")
    private void fillPersonTaskTem(Req req, Map<String, Object> tem) {
        for (String key : new String[]{"TaskTemName", "TaskTemDescript", "TaskTemEndTime", "TaskTemNum", "TaskTemPrice"}) {
            tem.put(key, req.str(key));
        }
        Map<String, Object> step = steps(tem).get(0);
        step.put("TaskStepDescript", req.str("TaskStepDescript"));
        List<Map<String, String>> others = new ArrayList<>();
        for (Object prompt : new Gson().fromJson(req.str("TemOthers"), List.class)) {
            Map<String, String> other = new LinkedHashMap<>();
            other.put("OtherId", state.newId());
            other.put("OtherName", String.valueOf(prompt));
            others.add(other);
        }
        List<Map<String, String>> images = new ArrayList<>();
        List<Map<String, String>> temImages = new ArrayList<>();
        for (Map.Entry<String, byte[]> part : req.files.entrySet()) {
            String url = state.storeFile(req.fileNames.get(part.getKey()), part.getValue());
            if (part.getKey().equals("Logo")) {
                tem.put("TaskTLogoImage", url);
                continue;
            }
            Map<String, String> image = new LinkedHashMap<>();
            image.put("FileId", state.newId());
            image.put("FileShowName", part.getKey());
            images.add(image);
            Map<String, String> temImage = new LinkedHashMap<>();
            temImage.put("FileShowName", part.getKey());
            temImage.put("FilePath", url);
            temImages.add(temImage);
        }
        step.put("Others", others);
        step.put("Images", images);
        step.put("TemImages", temImages);
    }

    private Reply getPrivateKey(Req req) throws Exception {
        if (privateKey == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            privateKey = Base64.getEncoder().encodeToString(generator.generateKeyPair().getPrivate().getEncoded());
        }
        return Reply.ok(one("PrivateKey", privateKey));
    }

    /* the user's own templates: TaskTemPersonState "0" in progress, "1" ended; latest first */
    private Reply getPersonTaskTem(Req req) {
        String userId = state.userByCode(req.str("UserCode")).get("UserId");
        boolean wantEnded = "1".equals(req.str("TaskTemPersonState"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> tem : templates.values()) {
            if (userId.equals(tem.get("TaskTemUserId")) && ended(tem) == wantEnded) {
                rows.add(0, summary(tem));
            }
        }
        return MoneyCalls.list("TaskTemInfo", MoneyCalls.page(rows, req));
    }

    /* every upload step of the template awaiting review, all at once */
    private Reply getPersonDoingTask(Req req) {
        Map<String, Object> tem = ownTemplate(req);
        if (tem == null) {
            return Reply.fail(1, "任务不存在");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (UserTask task : tasks.values()) {
            for (StepRun run : task.steps) {
                if (task.tem == tem && awaiting(run)) {
                    rows.add(submission(task, run));
                }
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Totle", String.valueOf(rows.size()));
        data.put("InStepInfo", rows);
        return Reply.ok(data);
    }

    /* passes every step of the task awaiting review */
    private Reply personApproalTask(Req req) {
        UserTask task = reviewedTask(req);
        if (task == null) {
            return Reply.fail(1, "任务不存在");
        }
        for (StepRun run : task.steps) {
            if (awaiting(run)) {
                run.state = OnLineStepState.TSFinish;
                handled.add(submission(task, run));
            }
        }
        finishIfDone(task);
        return Reply.ok(new LinkedHashMap<>());
    }

    private Reply personBackTask(Req req) {
        UserTask task = reviewedTask(req);
        StepRun run = task == null ? null : runOf(task, req.str("TaskInStepId"));
        if (run == null || !awaiting(run)) {
            return Reply.fail(1, "没有待审核的提交");
        }
        run.state = OnLineStepState.TSBack;
        run.reason = req.str("TIStepReason");
        handled.add(submission(task, run));
        return Reply.ok(new LinkedHashMap<>());
    }

    /* the template's reviewed submissions that ended in the given step state, latest first */
    private Reply handledSteps(Req req, int stepState) {
        Map<String, Object> tem = ownTemplate(req);
        if (tem == null) {
            return Reply.fail(1, "任务不存在");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : handled) {
            if (tem.get("TaskTId").equals(row.get("TaskTemId")) && String.valueOf(stepState).equals(row.get("TIStepState"))) {
                rows.add(0, row);
            }
        }
        List<Map<String, Object>> page = MoneyCalls.page(rows, req);
        if (page == null) {
            return MoneyCalls.noMore();
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Totle", String.valueOf(rows.size()));
        data.put("InStepInfo", page);
        return Reply.ok(data);
    }

    /* ---------- state ---------- */

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> steps(Map<String, Object> tem) {
        return (List<Map<String, Object>>) tem.get("TaskSteps");
    }

    private static String style(StepRun run) {
        return (String) run.tem.get("TaskStepTemId");
    }

    private static boolean awaiting(StepRun run) {
        return OnLineTaskStepStyle.PostDataStyle.equals(style(run)) && run.state == OnLineStepState.TSApproval;
    }

    /* upload and download steps pass at 4; share, register and questionnaire steps once handed in */
    private static boolean passed(StepRun run) {
        String style = style(run);
        if (OnLineTaskStepStyle.PostDataStyle.equals(style) || OnLineTaskStepStyle.DownLoadStyle.equals(style)) {
            return run.state == OnLineStepState.TSFinish;
        }
        return run.state == OnLineStepState.TSApproval || run.state == OnLineStepState.TSFinish;
    }

    /* the OnlLineUserTaskState of a user's task */
    private static int taskState(UserTask task) {
        if (task.finished) {
            return OnlLineUserTaskState.stateEnd;
        }
        boolean open = false;
        boolean rejected = false;
        for (StepRun run : task.steps) {
            if (run.state == OnLineStepState.TSBack) {
                rejected = true;
            } else if (!passed(run) && !awaiting(run)) {
                open = true;
            }
        }
        if ((open || rejected) && pastEnd(task.tem)) {
            return OnlLineUserTaskState.stateClose;
        }
        if (rejected) {
            return OnlLineUserTaskState.stateReject;
        }
        return open ? OnlLineUserTaskState.stateContinue : OnlLineUserTaskState.stateWait;
    }

    /* once every step passed: the task is done and its price and points go to the user */
    private void finishIfDone(UserTask task) {
        if (task.finished) {
            return;
        }
        for (StepRun run : task.steps) {
            if (!passed(run)) {
                return;
            }
        }
        task.finished = true;
        String note = "完成任务：" + task.tem.get("TaskTemName");
        double price = State.toDouble((String) task.tem.get("TaskTemPrice"));
        if (price > 0) {
            state.money(task.user, price, note);
        }
        int points = (int) State.toDouble((String) task.tem.get("TaskInte"));
        if (points > 0) {
            state.points(task.user, points, note);
        }
    }

    private static boolean pastEnd(Map<String, Object> tem) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse((String) tem.get("TaskTemEndTime")).before(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    private int lastNum(Map<String, Object> tem) {
        int taken = 0;
        for (UserTask task : tasks.values()) {
            if (task.tem == tem) {
                taken++;
            }
        }
        return (int) State.toDouble((String) tem.get("TaskTemNum")) - taken;
    }

    /* past its end time or none left */
    private boolean ended(Map<String, Object> tem) {
        return pastEnd(tem) || lastNum(tem) <= 0;
    }

    /* published and not ended */
    private boolean inHall(Map<String, Object> tem) {
        return String.valueOf(OnLineTaskTemState.Public).equals(tem.get("TaskTemState")) && !ended(tem);
    }

    private static boolean sameUser(Map<String, String> a, Map<String, String> b) {
        return a.get("UserId").equals(b.get("UserId"));
    }

    private UserTask taskOf(Map<String, String> user, Map<String, Object> tem) {
        for (UserTask task : tasks.values()) {
            if (task.tem == tem && sameUser(task.user, user)) {
                return task;
            }
        }
        return null;
    }

    /* the caller's task named by TaskId */
    private UserTask ownTask(Req req) {
        UserTask task = tasks.get(req.str("TaskId"));
        return task != null && sameUser(task.user, state.userByCode(req.str("UserCode"))) ? task : null;
    }

    /* the step TaskInStepId of the caller's task TaskId */
    private StepRun ownStep(Req req) {
        UserTask task = ownTask(req);
        return task == null ? null : runOf(task, req.str("TaskInStepId"));
    }

    private static StepRun runOf(UserTask task, String inStepId) {
        for (StepRun run : task.steps) {
            if (run.inStepId.equals(inStepId)) {
                return run;
            }
        }
        return null;
    }

    /* the caller's own template named by TaskTId */
    private Map<String, Object> ownTemplate(Req req) {
        Map<String, Object> tem = templates.get(req.str("TaskTId"));
        String userId = state.userByCode(req.str("UserCode")).get("UserId");
        return tem != null && userId.equals(tem.get("TaskTemUserId")) ? tem : null;
    }

    /* the task TaskId handed in to a template of the caller's */
    private UserTask reviewedTask(Req req) {
        UserTask task = tasks.get(req.str("TaskId"));
        String userId = state.userByCode(req.str("UserCode")).get("UserId");
        return task != null && userId.equals(task.tem.get("TaskTemUserId")) ? task : null;
    }

    /* ---------- answers ---------- */

    /* a template as a list row (TaskListItemModel) and the head of a task object */
    private Map<String, Object> summary(Map<String, Object> tem) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String key : summaryKeys) {
            row.put(key, tem.get(key) == null ? "" : tem.get(key));
        }
        row.put("TaskLastNum", String.valueOf(Math.max(0, lastNum(tem))));
        row.put("TaskTLogoImage", state.url((String) tem.get("TaskTLogoImage")));
        return row;
    }

    /* the task object (OnLineTaskModel): the user's state and steps, or "-1" and blank steps */
    private Map<String, Object> taskInfo(Map<String, Object> tem, UserTask task) {
        Map<String, Object> info = summary(tem);
        List<Map<String, Object>> steps = new ArrayList<>();
        if (task == null) {
            info.put("TaskState", String.valueOf(OnlLineUserTaskState.stateNull));
            for (Map<String, Object> step : steps(tem)) {
                steps.add(stepInfo(tem, step, null));
            }
        } else {
            info.put("TaskId", task.taskId);
            info.put("TaskState", String.valueOf(taskState(task)));
            for (StepRun run : task.steps) {
                steps.add(stepInfo(tem, run.tem, run));
            }
        }
        info.put("TaskSteps", steps);
        return info;
    }

    /* a handed-in step as the review screens read it (InStepInfo) */
    private Map<String, Object> submission(UserTask task, StepRun run) {
        Map<String, Object> row = stepInfo(task.tem, run.tem, run);
        row.put("TaskId", task.taskId);
        row.put("TaskUserName", task.user.get("UserShowName"));
        return row;
    }

    /* copies of a step's rows under the key, each with the field set to what value gives for it */
    private List<Map<String, String>> rows(Map<String, Object> step, String key, String field,
                                           Function<Map<String, String>, String> value) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> item : list(step, key)) {
            Map<String, String> row = new LinkedHashMap<>(item);
            row.put(field, value.apply(item));
            rows.add(row);
        }
        return rows;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> stepInfo(Map<String, Object> tem, Map<String, Object> step, StepRun run) {
        String style = (String) step.get("TaskStepTemId");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("TaskStepId", step.get("TaskStepId"));
        info.put("TaskInStepId", run == null ? "" : run.inStepId);
        info.put("TIStepState", String.valueOf(run == null ? OnLineStepState.TSDefault : run.state));
        info.put("TIStepReason", run == null ? "" : run.reason);
        info.put("TaskStepName", text(step, "TaskStepName"));
        info.put("TaskStepProfile", text(step, "TaskStepProfile"));
        info.put("TaskStepDescript", text(step, "TaskStepDescript"));
        info.put("TaskTemId", tem.get("TaskTId"));
        info.put("TaskStepTemId", style);
        info.put("TaskStepTemName", OnLineTaskStepStyle.getStepStyleName(style));
        info.put("Others", rows(step, "Others", "OtherValue",
                other -> run == null || run.values.get(other.get("OtherId")) == null ? "" : run.values.get(other.get("OtherId"))));
        info.put("Images", rows(step, "Images", "FilePath",
                image -> run == null || run.files.get(image.get("FileId")) == null ? "" : run.files.get(image.get("FileId"))));
        info.put("TemImages", rows(step, "TemImages", "FilePath", image -> state.url(image.get("FilePath"))));
        Map<String, String> inner = (Map<String, String>) step.get("InnerObj");
        if (inner != null) {
            Map<String, String> row = new LinkedHashMap<>();
            for (Map.Entry<String, String> entry : inner.entrySet()) {
                row.put(entry.getKey(), entry.getValue().startsWith("/") ? state.url(entry.getValue()) : entry.getValue());
            }
            info.put("InnerObj", row);
        }
        return info;
    }

    private static String text(Map<String, Object> map, String key) {
        return map.get(key) == null ? "" : (String) map.get(key);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, String>> list(Map<String, Object> map, String key) {
        return map.get(key) == null ? new ArrayList<>() : (List<Map<String, String>>) map.get(key);
    }

    private static Map<String, Object> one(String key, Object value) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(key, value);
        return data;
    }

    /* a seed value with every scalar a string */
    @SuppressWarnings("unchecked")
    private static Object copy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                map.put(entry.getKey(), copy(entry.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<Object>) value) {
                list.add(copy(item));
            }
            return list;
        }
        return State.str(value);
    }
}
