/*
 * Runs as a WorkManager job that loads season-premiere data, parses it through GetShowRepo, turns
 * the parsed result into an alarm and schedules that alarm with the system AlarmManager. The work
 * succeeds only once scheduling completes; any error along the way ends the job as a failure.
 */
package com.fendania.nextepisode.network.work

import android.app.AlarmManager
import android.content.Context
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import premiere.SeasonPremSource
import repo.GetShowRepo
import rx.SchedulerProvider
import util.Scheduling
import util.asSingle

class SeasonPremJobWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val schedulers: SchedulerProvider,
    private val getShowRepo: GetShowRepo,
) : RxWorker(appContext, workerParams) {
    /**
     * Set at the start of each createWork call; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var alarmManager: AlarmManager

    override fun createWork(): Single<Result> {
        Scheduling.init(applicationContext)
        alarmManager = applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        // Errors at any step are printed and turned into Result.failure(), so WorkManager gets a
        // result instead of an exception.
        return asSingle(SeasonPremSource.load())
            .flatMap { getShowRepo.fromJson(it) }
            .map { it.mapResult() }
            .flatMapCompletable { it.scheduleAlarm(alarmManager) }
            .toSingleDefault(Result.success())
            .doOnError { it.printStackTrace() }
            .onErrorReturnItem(Result.failure())
    }

    /**
     * RxWorker subscribes to createWork's Single on this scheduler instead of its default one.
     */
    override fun getBackgroundScheduler(): Scheduler = schedulers.background

    companion object
}
