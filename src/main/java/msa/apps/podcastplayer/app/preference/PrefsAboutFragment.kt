/*
 * Builds the about screen, links each of its rows to an action, and fills in the version text and
 * debug-log switch once the view exists. Most actions start an external activity through an
 * intent; a failure only prints a stack trace. Debug logging is turned on and off through
 * AppSettingsManager and Logger, and the switch is kept in line with the stored flag rather than
 * with its own tap. A bug report first needs a one-time consent, then builds a log file in the
 * background behind a progress dialog and shares it by email through a FileProvider URI. The
 * progress dialog is kept in a field so onDestroyView can dismiss it.
 */
package msa.apps.podcastplayer.app.preference

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import app.asynctask.executeAsyncTask
import app.ids.AppSettingsManager
import msa.apps.podcastplayer.utility.ChangeLog
import app.util3.DebugLogger
import app.util3.HtmlUtils
import app.util3.ViewUtils
import app.util3.ShareEpisodeHelper.ShareBuilder
import app.util4.log.Logger
import core.common.util.errors.output.LogDirectoryResolver
import core.common.util.errors.output.LogFormatter
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.dialogs.ThemedDialogBuilder
import msa.apps.podcastplayer.app.views.base.BaseFragment
import msa.apps.podcastplayer.widget.spotsdialog.SpotsDialog

/**
 * App about information and links to some resources.
 */
class PrefsAboutFragment : BaseFragment() {
    /**
     * View references are set in onCreateView and read in onViewCreated; they stay null-safe so a
     * missing view in the layout is skipped.
     */
    private var versionTextView: TextView? = null
    private var enableLogSwitch: SwitchCompat? = null
    private var adsConsentLayout: View? = null
    private val versionName: String
        get() {
            // Asks the package manager for this app's own package info; if the lookup throws
            // NameNotFoundException, the getter returns an empty string.
            val packageManager = requireContext().packageManager
            val packageName = requireContext().packageName
            try {
                val packageInfo = packageManager.getPackageInfo(packageName, 0)
                return packageInfo.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            return ""
        }

    /**
     * The changelog is read from a raw resource, and any failure to build or open the dialog is
     * only printed.
     */
    private fun showChangeLog() {
        try {
            val changeLogDialog = ChangeLog(appContext, R.raw.changelog)
            changeLogDialog.openChangeLogDialog(requireActivity())
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The stored flag, not the switch's own toggled state, decides the direction, so a tap on the
     * row or on the switch flips the setting and then sets the switch to match.
     */
    private fun toggleDebugLog() {
        val appSettings = AppSettingsManager
        if (appSettings.isEnableDebugLog) {
            enableLogSwitch?.isChecked = false
            appSettings.setEnableDebugLog(false)
            // Clearing the log file stops debug output from going to disk.
            Logger.setDebugLogFile(null)
        } else {
            appSettings.setEnableDebugLog(true)
            enableLogSwitch?.isChecked = true
            try {
                // External cache may be unavailable, in which case the flag is still saved as
                // enabled but no log file is attached.
                val cacheDir = appContext.externalCacheDir
                if (cacheDir != null) {
                    Logger.setDebugLogFile(LogFormatter.create(true, true, LogDirectoryResolver.resolve(cacheDir, "DebugLogs")))
                    Logger.logInfo("Debug log is now enabled.")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    private fun openOos() {
        startActivity(Intent(appContext, OOSActivity::class.java))
    }

    private fun openWebsite() {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.player-home.example"))
        try {
            startActivity(browserIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun openReddit() {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.reddit.com/r/Example_Player_App/"))
        try {
            startActivity(browserIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Once the user has agreed to the privacy message, later reports skip the dialog and go
     * straight to sending.
     */
    private fun reportBug() {
        if (AppSettingsManager.hasUserAgreementForBugReportFlag) {
            sendBugReport()
        } else {
            val message = getString(R.string.report_bug_privacy_message)
            val dialog = ThemedDialogBuilder(requireActivity())
                    .setTitle(R.string.report_a_bug)
                    .setMessage(HtmlUtils.fromHtml(message))
                    .setPositiveButton(R.string.report_a_bug) { dialog, which ->
                        dialog.dismiss()
                        // Agreement is saved before sending, so the prompt appears only once.
                        AppSettingsManager.setHasUserAgreementForBugReport(true)
                        sendBugReport()
                    }
                    .setNegativeButton(R.string.cancel) { dialog, which -> dialog.dismiss() }
                    .create()
            // The dialog's message view only exists after show(), so the link setup has to come
            // after this call.
            dialog.show()
            val tv = dialog.findViewById<TextView>(android.R.id.message)
            if (tv != null) {
                // Makes the links in the HTML privacy message clickable inside the dialog.
                Linkify.addLinks(tv, Linkify.ALL)
                tv.movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    private fun openTerms() {
        val browserIntent = Intent(Intent.ACTION_VIEW,
                Uri.parse(getString(R.string.privacy_terms_url)))
        try {
            startActivity(browserIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Checks whether the Twitter app is installed; if the package is missing,
     * NameNotFoundException leads to the web profile instead, while any other failure is only
     * printed.
     */
    private fun openTwitter() {
        try {
            requireContext().packageManager.getPackageInfo("com.twitter.android", 0)
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=1000000000")))
        } catch (e: PackageManager.NameNotFoundException) {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/example_player")))
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Held so onDestroyView can dismiss it if the view goes away while a report is still being
     * built.
     */
    private var progressDialog: AlertDialog? = null

    @SuppressLint("StaticFieldLeak")
    private fun sendBugReport() {
        // The task runs in the view's lifecycle scope; the progress dialog opens before the
        // background step, and onPostExecute dismisses it before it checks the result.
        viewLifecycleOwner.lifecycleScope.executeAsyncTask(onPreExecute = {
            progressDialog = SpotsDialog.Builder().setContext(requireActivity())
                    .setMessage(R.string.generating_bug_report_)
                    .setCancelable(true)
                    .build()
            progressDialog?.show()
        }, doInBackground = {
            DebugLogger.createDebugLogFile(requireActivity(), true)
        }, onPostExecute = { r ->
            progressDialog?.dismiss()
            if (r == null)
                return@executeAsyncTask
            try {
                val message = """Thank you for reporting the bug in Sample Player app. Please describe the bug in a few words.
                    
                    ${ShareBuilder(requireActivity()).build().versionFooter}
                    """.trimIndent()
                val emailIntent = Intent(Intent.ACTION_SEND)
                emailIntent.type = "text/plain"
                emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.support_email)))
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Bug report")
                emailIntent.putExtra(Intent.EXTRA_TEXT, message)

                // This authority has to match a FileProvider declared for the app, or
                // getUriForFile throws and the exception is only printed.
                val authority = appContext.packageName + ".provider"
                val path = FileProvider.getUriForFile(appContext, authority, r)
                // Grants the chosen email app read access to the shared log file URI.
                emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                emailIntent.putExtra(Intent.EXTRA_STREAM, path)
                val chooserTitle = getString(R.string.send_email_)
                startActivity(Intent.createChooser(emailIntent, chooserTitle))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * Both the debug-log row and the switch itself call toggleDebugLog, so either one flips the
     * setting.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.about_app, container,
                false)
        versionTextView = rootView.findViewById(R.id.text_app_version)
        enableLogSwitch = rootView.findViewById(R.id.switch_enable_log)
        adsConsentLayout = rootView.findViewById(R.id.layout_ads_consent)

        rootView.findViewById<View>(R.id.layout_twitter).setOnClickListener { openTwitter() }
        rootView.findViewById<View>(R.id.layout_reddit).setOnClickListener { openReddit() }
        rootView.findViewById<View>(R.id.layout_pr_web).setOnClickListener { openWebsite() }
        rootView.findViewById<View>(R.id.layout_change_log).setOnClickListener { showChangeLog() }
        rootView.findViewById<View>(R.id.layout_terms).setOnClickListener { openTerms() }
        rootView.findViewById<View>(R.id.layout_oos).setOnClickListener { openOos() }
        rootView.findViewById<View>(R.id.layout_debug_log).setOnClickListener { toggleDebugLog() }
        rootView.findViewById<View>(R.id.switch_enable_log).setOnClickListener { toggleDebugLog() }
        rootView.findViewById<View>(R.id.layout_report_bug).setOnClickListener { reportBug() }

        return rootView
    }

    /**
     * Dismisses a progress dialog that is still showing so it does not outlive the fragment's
     * view, then drops the reference.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (progressDialog != null) {
            progressDialog!!.dismiss()
        }
        progressDialog = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The views were looked up in onCreateView, so their content is filled in here, after the
        // view hierarchy exists.
        versionTextView?.text = versionName
        enableLogSwitch?.isChecked = AppSettingsManager.isEnableDebugLog
        ViewUtils.setGone(adsConsentLayout)
    }
}
