// Stand-in for corp.pux.license.LicenseInfo (the licence key of PUX's handwriting engine, which no registry serves): holds no key.
package corp.pux.license

object LicenseInfo {
    val LICENSE_INFO: ByteArray = ByteArray(0)
}
