package session.reporting

/**
 * A hook names one ReportType, says whether it is enabled, and receives the details of each new
 * session.
 */
interface ReportingHook {

    /**
     * [SessionDetails]: Contains the details of a session
     */
    data class SessionDetails(val sessionId: String)

    enum class ReportType {
        CRASHLYTICS, PERFORMANCE, MATT_SAYS_HI
    }

    /**
     * [onSessionStarted]: Generic call-back to be used when a new session has started
     * @param sessionDetails: The [SessionDetails] representing details of the session
     */
    fun onSessionStarted(sessionDetails: SessionDetails)

    /**
     * [isEnabled]: Whether this reporting hook is enabled
     * @return [Boolean] which is true if this hook is enabled, false if it is not
     */
    fun isEnabled(): Boolean

    /**
     * [getReportType] : Returns the type of this hook, e.g. Crashlytics, Performance, etc.
     * @return [ReportingHook.ReportType]
     */
    fun getReportType(): ReportType
}
