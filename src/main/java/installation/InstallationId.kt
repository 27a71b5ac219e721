/*
 * Immutable pair of an fid and an auth token, either of which may be null. Equality compares both
 * fields. hashCode is 31 times the fid's hash plus the token's hash, counting null as 0, so equal
 * instances hash alike.
 */
package installation

class InstallationId(private val fid: String?, private val authToken: String?) {
    fun getFid(): String? {
        return fid
    }

    fun getAuthToken(): String? {
        return authToken
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is InstallationId) {
            return false
        }
        val that = o
        if (this.fid != that.fid) {
            return false
        }
        if (this.authToken != that.authToken) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = if (this.fid != null) this.fid.hashCode() else 0
        result = 31 * result
        return result + if (this.authToken != null) this.authToken.hashCode() else 0
    }

    override fun toString(): String {
        return "FirebaseInstallationId(fid=" + this.fid + ", authToken=" + this.authToken + ")"
    }
}
