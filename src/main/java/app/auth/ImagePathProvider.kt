/*
 * Returns the path of "<fileName>.jpg" in a folder under the app's files directory, creating that
 * folder first, or null when there is no context or mkdirs fails.
 */
package app.auth

import com.fennenex.loginccid.AppConfig

import java.io.File

object ImagePathProvider {

    fun getImagePath(fileName: String, folderName: String): String? {
        if (AppConfig.getInstance().getContext() == null) {
            return null
        }

        try {
            val dir = File(AppConfig.getInstance().getContext()!!.filesDir, folderName)

            if (!dir.exists() && !dir.mkdirs()) return null

            return dir.path + File.separator + "$fileName.jpg"
        } catch (err: Error) {
            return null;
        }
    }
}
