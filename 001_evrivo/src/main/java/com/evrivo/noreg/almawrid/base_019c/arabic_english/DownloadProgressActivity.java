/*
 * Shows the progress of a base download run by BaseLoaderService and lets the user stop, resume or
 * leave it. handleIntent handles both the launching intent and later ones from onNewIntent. It
 * either resolves the requested ids into FileRange tasks, starts the service and seeds the
 * counters, or applies an update. Static helpers that take the activity as an argument let other
 * classes in the package reach the private steps. The shared state is the progress counters, the
 * stopped flag switched by setActionState, and inForeground, which decides whether completion
 * opens the main screen at once or waits for onResume through extras on the activity's own intent.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrivo.core.AppSettings;
import com.evrivo.core.loadbase.BaseLoaderService;
import com.evrivo.core.loadbase.DownloadTracker;
import com.evrivo.core.loadbase.DownloadUtils;
import com.evrivo.core.loadbase.FileRange;
import com.evrivo.core.loadbase.RangeResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * Диалог отображения хода загрузки баз.
 */
public class DownloadProgressActivity extends ThemeActivity {
	/**
	 * Counters shown on screen: total and current are sums of FileRange size and downloaded
	 * values, formatted with formatSize for display.
	 */
	DownloadProgress progress;
	private BroadcastReceiver receiver;
	private ProgressBar progressBar;
	private TextView topText;
	private TextView statusText;
	private Button cancelButton;
	/**
	 * True only after setActionState receives the proceed label. While set, it blocks new download
	 * requests in handleIntent, leaves the status line alone in refreshProgressView and turns off
	 * the back-key handling.
	 */
	boolean stopped;
	/**
	 * Static, so the list outlives this instance: a later intent without "ids", such as a
	 * "proceed" request, reuses the last list received.
	 */
	private static ArrayList downloadIds;
	Dialog errorDialog;
	Dialog exitDialog;
	List loadTasks;
	/**
	 * Set true by the constructor and onResume and false by onPause; it gates notification removal
	 * and whether completion navigates immediately.
	 */
	boolean inForeground;

	public DownloadProgressActivity() {
		progress = new DownloadProgress(this);
		inForeground = true;
	}

	/**
	 * Starts the service with a cancel flag rather than stopping it. The button label and the
	 * stopped flag are not changed here.
	 */
	final void cancelDownload() {
		Intent serviceIntent = new Intent(this, BaseLoaderService.class);
		serviceIntent.putExtra("cancel", true);
		this.startService(serviceIntent);
	}

	/**
	 * The button label doubles as the state: the proceed label means stopped, any other label
	 * means running. For example, showRunning passes the stop label, so stopped becomes false and
	 * the status shows the running text.
	 */
	private void setActionState(int buttonTextId) {
		stopped = buttonTextId == R.string.download_base_proceed;
		cancelButton.setText(buttonTextId);
		if (stopped) {
			statusText.setText(R.string.download_base_stopped);
		} else {
			statusText.setText(R.string.download_base_run);
		}
	}

	private static void dismissDialog(Dialog dlg) {
		if (dlg != null && dlg.isShowing()) {
			dlg.dismiss();
		}
	}

	/**
	 * A "proceed" extra forces a new request, skipping the stopped and tracker checks. Otherwise a
	 * request needs "download", a running state, no active DownloadTracker and some id list. After
	 * a request, the counters are seeded from the resolved ranges: ranges of 100/40 and 50/50 give
	 * total 150 and current 90. Without a request, an "update" extra applies the service's numbers
	 * instead.
	 */
	private void handleIntent(Intent intent) {
		boolean requestDownload = false;
		if (intent.hasExtra("proceed")) {
			requestDownload = true;
		} else {
			// When the intent carries no ids, the previous static list is kept.
			downloadIds = ((intent).hasExtra("ids") ? intent.getStringArrayListExtra("ids") : downloadIds);
			requestDownload = (intent.getBooleanExtra("download", false) && (!stopped) && (!DownloadTracker.isActive()) && downloadIds != null);
		}
		if (requestDownload) {
			RangeResolver resolver = new RangeResolver(this);
			loadTasks = resolver.resolve(downloadIds);
			startLoadService(loadTasks);
			long total = 0;
			long downloaded = 0;
			for (FileRange range: (List<FileRange>) loadTasks) {
				total += range.size;
				downloaded += range.downloaded;
			}
			// Both counters are overwritten here. updateProgress later replaces total only while
			// it is still zero.
			progress.total = total;
			progress.current = downloaded;
			refreshProgressView();
		} else if (intent.getBooleanExtra("update", false)) {
			updateProgress(intent);
			refreshProgressView();
		}
	}

    /**
     * Updates the counters only; the caller must refresh the view afterwards.
     */
    static void applyUpdate(DownloadProgressActivity activity, Intent intent) {
        activity.updateProgress(intent);
    }

    /**
     * Обработка событий сервиса загрузки: завершение, ошибка, пауза.
     */
    static void handleDownloadEvent(DownloadProgressActivity activity, Intent intent, String action) {
        long id = intent.getLongExtra("id", -1L);
        if (activity.inForeground) {
            DownloadUtils.cancelNotification(activity, id);
        }
        // In the background, the navigation and the notification id are stored on getIntent(),
        // which onResume checks.
        if (action.equals("com.evrivo.noreg.almawrid.base_019c.arabic_english.ACTION_DOWNLOAD_COMPLETE")) {
            if (activity.inForeground) {
                activity.openMainScreen();
            } else {
                // Переход на главный экран откладываем до onResume.
                activity.getIntent().putExtra("run_home_page_on_resume", true)
                        .putExtra("remove_notification_on_resume", id);
            }
        } else if (action.equals("com.evrivo.noreg.almawrid.base_019c.arabic_english.ACTION_DOWNLOAD_ERROR")) {
            // Both dialogs are dismissed first so the new error dialog is the only one showing.
            dismissDialog(activity.exitDialog);
            dismissDialog(activity.errorDialog);
            activity.errorDialog = DownloadUtils.showErrorDialog(activity, intent.getStringExtra("errorMessage"));
            ((TextView) activity.findViewById(R.id.load_base_progress_text_bottom))
                    .setText(R.string.shdd_not_base_text_progress_bottom_resume);
            // Errors and pauses both switch to the stopped state, so the button offers to proceed.
            activity.setActionState(R.string.download_base_proceed);
            activity.refreshProgressView();
        } else if (action.equals("com.evrivo.noreg.almawrid.base_019c.arabic_english.ACTION_DOWNLOAD_PAUSED")) {
            activity.setActionState(R.string.download_base_proceed);
            activity.refreshProgressView();
        }
    }

    static void startLoad(DownloadProgressActivity activity, List items) {
        activity.startLoadService(items);
    }

    private void startLoadService(List items) {
        Intent serviceIntent = new Intent(this, BaseLoaderService.class);
        // The tasks are copied because putParcelableArrayListExtra requires an ArrayList.
        ArrayList tasks = new ArrayList(3);
        tasks.addAll(items);
        serviceIntent.putParcelableArrayListExtra("data", tasks);
        startService(serviceIntent);
    }

    /**
     * Returns false while the tracker is active. Otherwise it compares summed sizes with summed
     * downloaded bytes, so an id list that resolves to no ranges counts as complete (0 == 0).
     */
    private boolean isDownloadComplete(ArrayList ids) {
        if (DownloadTracker.isActive()) {
            return false;
        }
        long total = 0;
        long downloaded = 0;
        RangeResolver resolver = new RangeResolver(this);
        List<FileRange> items = resolver.resolve(ids);
        for (FileRange range: items) {
            total += range.size;
            downloaded += range.downloaded;
        }
        return total == downloaded;
    }

    /**
     * Обновление счетчика скачиваемых данных и прогресс-бара.
     */
    final void refreshProgressView() {
        // The top line reads: first label, total, second label, current.
        StringBuilder progressText = new StringBuilder(getString(R.string.shdd_not_base_text_progress_top1));
        progressText.append(" ").append(DownloadUtils.formatSize((double) progress.total)).append(" ");
        progressText.append(getString(R.string.shdd_not_base_text_progress_top2)).append(" ").append(DownloadUtils.formatSize((double) progress.current));
        // When stopped, the status text set by setActionState stays untouched.
        if (!stopped) {
            StringBuilder status = new StringBuilder(getString(R.string.download_base_run));
            // Speed is shown only when positive. Time left is shown only when positive, and
            // updateProgress defaults it to -1, so a missing estimate is omitted.
            if (progress.speed > 0) {
                status.append(" (").append(DownloadUtils.formatSize(progress.speed)).append("/s)");
            }
            if (progress.timeLeft > 0) {
                status.append("\n");
                status.append(getString(R.string.download_base_time_left, DownloadUtils.formatTime(progress.timeLeft)));
            }
            statusText.setText(status.toString());
        }
        topText.setText(progressText.toString());
        // For example, current 90 of total 150 gives a ratio of 0.6, which becomes 60 on the
        // secondary progress.
        float downloadRatio = (float) progress.current / (float) progress.total;
        int pctComplete = (int) (downloadRatio * 100.0F);
        progressBar.setSecondaryProgress(pctComplete);
    }

    /**
     * Speed and time left are always replaced. Total is taken from the intent only while it is
     * still zero. Current only moves forward, so a lower reported value is ignored.
     */
    private void updateProgress(Intent intent) {
        long total = intent.getLongExtra("total", 0);
        long current = intent.getLongExtra("current", 0);
        progress.speed = intent.getDoubleExtra("speed", 0);
        progress.timeLeft = intent.getLongExtra("timeLeft", -1);
        if (progress.total == 0) {
            progress.total = total;
        }
        if (progress.current < current) {
            progress.current = current;
        }
    }

    /**
     * Skips the redraw once the activity is finishing.
     */
    static void refreshIfActive(DownloadProgressActivity activity) {
        if (!activity.isFinishing()) {
            activity.refreshProgressView();
        }
    }

    static void processIntent(DownloadProgressActivity activity, Intent intent) {
        activity.handleIntent(intent);
    }

    final void openMainScreen() {
        startActivity(DownloadUtils.getMainIntent(this));
        // RESULT_OK tells DownloadSelectedActivity, which launched this screen with request code
        // 0, to finish as well.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Продолжение остановленной загрузки либо ее остановка.
     */
    static void togglePause(DownloadProgressActivity activity) {
        // A stopped download first asks for confirmation using the current totals. A running one
        // shows the resume hint and sends the cancel request, without changing stopped or the
        // button label here.
        if (activity.stopped) {
            DownloadUtils.confirmDownload(activity, new ConfirmDownloadListener(activity), activity.progress.total, activity.progress.current);
        } else {
            ((TextView) activity.findViewById(R.id.load_base_progress_text_bottom))
                    .setText(R.string.shdd_not_base_text_progress_bottom_resume);
            activity.cancelDownload();
        }
    }

    static void showRunning(DownloadProgressActivity activity) {
        activity.setActionState(R.string.shdd_not_base_stop);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret;
        Log.e("shdd", "Cought event");
        int keycode = event.getKeyCode();
        // Handles only key-up of KEYCODE_BACK during a running load, and only while no
        // exit dialog is showing.
        if (keycode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !stopped && (exitDialog == null || !exitDialog.isShowing())) {
            // With the word base setting on, back goes to the tab screen, clearing the activities
            // above it. Otherwise a confirmation dialog opens and is kept in exitDialog, so the
            // condition above and error handling can detect or dismiss it. Either way the event is
            // consumed.
            if (AppSettings.getWordBase()) {
                Intent intent = new Intent(this, EvriVoTabActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.shdd_not_base_dialog_title);
                builder.setMessage(R.string.download_base_interrupt_text);
                builder.setPositiveButton(R.string.shdd_not_base_ok, new ExitOkListener(this));
                builder.setNegativeButton(R.string.shdd_not_base_cancel, new ExitCancelListener(this));
                exitDialog = builder.create();
                exitDialog.show();
            }
            ret = true;
        } else {
            ret = super.dispatchKeyEvent(event);
        }
        return ret;
    }



    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.download_progress_activity );
        setTitle( R.string.app_name );
        progressBar = (ProgressBar) findViewById( R.id.progress_bar );
        topText = (TextView) findViewById( R.id.load_base_progress_text_top );
        statusText = (TextView) findViewById( R.id.status );
        cancelButton = (Button) findViewById(R.id.btn_cancel_downloading);
        cancelButton.setOnClickListener( new CancelClickListener(this) );
        // Reset before handleIntent so the launching intent's download request is not blocked.
        stopped = false;
        handleIntent(getIntent() );
	}

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The receiver is created lazily in onResume, so it may still be null here.
        if ( receiver != null )
        {
            unregisterReceiver( receiver );
        }
    }

    @Override
    protected void onNewIntent( Intent intent )
    {
        super.onNewIntent( intent );
        handleIntent( intent );
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        inForeground = false;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        inForeground = true;
        // Registered once per instance and not removed in onPause. Events therefore still arrive
        // in the background, which is why inForeground is tracked.
        if ( receiver == null )
        {
            receiver = new ProgressReceiver( this );
            IntentFilter filter = new IntentFilter( "com.evrivo.noreg.almawrid.base_019c.arabic_english.ACTION_DOWNLOAD_UPDATE" );
            filter.addAction( "com.evrivo.noreg.almawrid.base_019c.arabic_english.ACTION_DOWNLOAD_COMPLETE" );
            filter.addAction( "com.evrivo.noreg.almawrid.base_019c.arabic_english.ACTION_DOWNLOAD_ERROR" );
            filter.addAction( "com.evrivo.noreg.almawrid.base_019c.arabic_english.ACTION_DOWNLOAD_PAUSED" );
            registerReceiver( receiver, filter );
        }
		// Если загрузка уже завершена, переходим на главный экран.
		if ( getIntent().hasExtra("run_home_page_on_resume")  ||
			 getIntent().hasExtra("ids")    && isDownloadComplete(getIntent().getStringArrayListExtra("ids"))) {
			// Because && binds tighter than ||, this runs on the deferred flag, or when ids are
			// present and their download is already complete.
			openMainScreen();
		}
		// Clears the notification saved by a completion that arrived in the background. This still
		// runs after openMainScreen calls finish.
		if (getIntent().hasExtra("remove_notification_on_resume")) {
			DownloadUtils.cancelNotification(this, getIntent().getLongExtra("remove_notification_on_resume",-1));
		}
	}
}
