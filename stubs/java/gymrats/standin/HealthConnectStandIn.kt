// A stand-in for the device's Health Connect store: the platform's "healthconnect" system service
// (HealthConnectService of the Health Connect module, from Android 14 on), which keeps the
// records that other apps wrote and answers the apps that read them. It is not rebuilt here.
// The app's own path stays as it is: HealthConnectService asks HealthConnectClient, the client
// asks the platform's HealthConnectManager, and the manager calls this binder service as it
// calls the real one. A test registers it under its system-service name, e.g. with Robolectric's
// ShadowServiceManager.addBinderService("healthconnect", IHealthConnectService::class.java, it);
// without it the device has no Health Connect, as under plain Robolectric.
//
// It keeps the records put into it in memory and answers only what the app asks: reading records
// of one type in a time range, and the totals (distance, steps, calories) of a time range for
// some apps. Which permissions are granted is the package manager's business, as on a device.
package gymrats.standin

import android.content.AttributionSource
import android.health.connect.AggregateRecordsResponse
import android.health.connect.AggregateResult
import android.health.connect.aidl.AggregateDataRequestParcel
import android.health.connect.aidl.AggregateDataResponseParcel
import android.health.connect.aidl.IAggregateRecordsResponseCallback
import android.health.connect.aidl.IHealthConnectService
import android.health.connect.aidl.IReadRecordsResponseCallback
import android.health.connect.aidl.ReadRecordsRequestParcel
import android.health.connect.aidl.ReadRecordsResponseParcel
import android.health.connect.aidl.RecordsParcel
import android.health.connect.datatypes.ActiveCaloriesBurnedRecord
import android.health.connect.datatypes.DistanceRecord
import android.health.connect.datatypes.IntervalRecord
import android.health.connect.datatypes.Record
import android.health.connect.datatypes.StepsRecord
import android.health.connect.datatypes.TotalCaloriesBurnedRecord
import android.health.connect.datatypes.units.Energy
import android.health.connect.datatypes.units.Length
import android.health.connect.internal.datatypes.RecordInternal
import android.health.connect.internal.datatypes.utils.AggregationTypeIdMapper
import java.util.concurrent.CopyOnWriteArrayList

class HealthConnectStandIn : IHealthConnectService.Default() {
    /**
     * The records on the device, as the apps that wrote them left them.
     */
    val records: MutableList<IntervalRecord> = CopyOnWriteArrayList()

    /**
     * The caller's permissions, the page size and token, the sort direction and any record id
     * filters are ignored: every match comes back in one page, oldest start first, whereas the
     * platform service checks read permissions and pages and orders the result as asked.
     */
    override fun readRecords(
        attributionSource: AttributionSource?,
        request: ReadRecordsRequestParcel,
        callback: IReadRecordsResponseCallback,
    ) {
        val found: List<RecordInternal<*>> = records
            .filter { it.recordType == request.recordType && within(it, request.startTime, request.endTime) }
            .filter { request.packageFilters.isNullOrEmpty() || packageOf(it) in request.packageFilters }
            .sortedBy { it.startTime }
            .map { it.toRecordInternal() }
        // -1: no further page.
        callback.onResult(ReadRecordsResponseParcel(RecordsParcel(found), -1))
    }

    override fun aggregateRecords(
        attributionSource: AttributionSource?,
        request: AggregateDataRequestParcel,
        callback: IAggregateRecordsResponseCallback,
    ) {
        val inRange = records
            .filter { within(it, request.startTime, request.endTime) }
            .filter { request.packageFilters.isNullOrEmpty() || packageOf(it) in request.packageFilters }
        val mapper = AggregationTypeIdMapper.getInstance()
        val results = HashMap<Int, AggregateResult<*>>()
        for (id in request.aggregateIds) {
            // Other aggregation types are skipped, and a grouping by duration or period is
            // ignored: one response always comes back, where the platform service answers one per
            // bucket.
            val value: Any = when (mapper.getAggregationTypeFor(id)) {
                DistanceRecord.DISTANCE_TOTAL ->
                    Length.fromMeters(inRange.filterIsInstance<DistanceRecord>().sumOf { it.distance.inMeters })
                StepsRecord.STEPS_COUNT_TOTAL ->
                    inRange.filterIsInstance<StepsRecord>().sumOf { it.count }
                TotalCaloriesBurnedRecord.ENERGY_TOTAL ->
                    Energy.fromCalories(inRange.filterIsInstance<TotalCaloriesBurnedRecord>().sumOf { it.energy.inCalories })
                ActiveCaloriesBurnedRecord.ACTIVE_CALORIES_TOTAL ->
                    Energy.fromCalories(inRange.filterIsInstance<ActiveCaloriesBurnedRecord>().sumOf { it.energy.inCalories })
                else -> continue
            }
            results[id] = AggregateResult(value).setDataOrigins(inRange.map(::packageOf).distinct())
        }
        callback.onResult(AggregateDataResponseParcel(listOf(AggregateRecordsResponse<Any>(results))))
    }

    /**
     * Records that overlap the range; a bound of -1 or less is open.
     */
    private fun within(record: IntervalRecord, startMillis: Long, endMillis: Long): Boolean =
        (endMillis < 0 || record.startTime.toEpochMilli() < endMillis) &&
            (startMillis < 0 || record.endTime.toEpochMilli() > startMillis)

    private fun packageOf(record: Record): String = record.metadata.dataOrigin.packageName ?: ""
}
