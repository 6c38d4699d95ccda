/*
 * Sets up the app process. onCreate records the singleton, then uses reflection to build the
 * style, external collaborator, ID service, local notification service, analytics tracker, app
 * type and ad manager from class names held in string resources, and passes them to
 * AppServices.init. Each service is given init before it is stored in its field, so the lateinit
 * fields can only be read once onCreate has run. Optional modules named in two more string
 * resources start next. Then comes the house ad feature and, when it is enabled, a study cast
 * connection that is bound to the process lifecycle.
 */
package jp.co.renmeto.quiz_kit

import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import androidx.lifecycle.ProcessLifecycleOwner
import app.resource.getPackageInfoCompat
import jp.co.renmeto.quiz_kit.ad.AdManager
import jp.co.renmeto.quiz_kit.ad.InvalidAdManager
import jp.co.renmeto.quiz_kit.external_collaboration.ExternalCollaboratorInterface
import jp.co.renmeto.quiz_kit.model.common.ApplicationInformation
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.feature.HouseAdFeature
import jp.co.renmeto.quiz_kit.model.feature.StudyCastConnectionFeature
import jp.co.renmeto.quiz_kit.model.style.Style
import jp.co.renmeto.quiz_kit.service.common.AccessAnalysisTracker
import jp.co.renmeto.quiz_kit.service.common.AppType
import jp.co.renmeto.quiz_kit.service.common.IDService
import jp.co.renmeto.quiz_kit.service.common.LocalNotificationService
import jp.co.renmeto.quiz_kit.service.common.ModuleInitialization
import jp.co.renmeto.quiz_kit.service.common.PushNotificationProcessService
import jp.co.renmeto.quiz_kit.util.DisplayUtils
import services.AppServices


open class QuizApplication : Application() {

    /**
     * Package info with meta-data, filled in onCreate. Like the other lateinit fields, reading it
     * before then throws UninitializedPropertyAccessException.
     */
    lateinit var info: PackageInfo
    lateinit var externalCollaborator: ExternalCollaboratorInterface
    lateinit var idService:IDService

    var pushNotificationProcessService: PushNotificationProcessService? = null

    lateinit var localNotificationService: LocalNotificationService
    private var label: String = ""

    /**
     * Returns InvalidAdManager when the qk_ad_enabled flag is false. Otherwise it loads the class
     * named by qk_ad_manager_class_name, which needs a public constructor taking an Application,
     * and casts the result to AdManager. A missing class, a missing constructor or a wrong type
     * makes the reflective call or the cast throw.
     */
    private fun createAdManager(context: Application): AdManager {

        if (!context.resources.getBoolean(jp.co.renmeto.quiz_kit.R.bool.qk_ad_enabled)) {
            return InvalidAdManager(context)
        }
        val className = context.getString(jp.co.renmeto.quiz_kit.R.string.qk_ad_manager_class_name)
        val adManager = Class.forName(className)
            .getConstructor(Application::class.java)
            .newInstance(context) as AdManager
        return adManager
    }

    /**
     * Starts each optional module whose class name resource is non-empty, and an empty string
     * skips that module. The named class needs a no-argument constructor, must implement
     * ModuleInitialization, and gets this application in its init call.
     */
    private fun initModules() {
        val list =
            listOf(
                jp.co.renmeto.quiz_kit.R.string.qk_module_initialization_tegaki_class_name,
                jp.co.renmeto.quiz_kit.R.string.qk_module_initialization_math_jax_class_name
            )
        for (listId in list) {
            val className = getString(listId)
            if (className.isNotEmpty()) {
                val clazz = Class.forName(resources.getString(listId))
                val moduleInitialization =
                    clazz.getDeclaredConstructor().newInstance() as ModuleInitialization
                moduleInitialization.init(this)
            }
        }
    }

    companion object {
        /**
         * Set at the start of onCreate. Calling getInstance before that throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var instance: QuizApplication
        fun getInstance(): QuizApplication {
            return instance
        }
    }

    // multidex を有効にする
    override fun attachBaseContext(base: Context) {
        // MultiDex.install runs after super so that the base context it relies on is already
        // attached.
        super.attachBaseContext(base)
        androidx.multidex.MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned first so getInstance already works for everything called later in this method.
        instance = this
        val soundManager = Class.forName(resources.getString(jp.co.renmeto.quiz_kit.R.string.qk_style_class_name))
            .getDeclaredConstructor().newInstance() as Style
        // The style must exist before GR.reset because GR.reset takes the sound resource IDs the
        // style requires.
        GR.reset(this, soundManager.requiredSoundResIDs())
        info = packageManager.getPackageInfoCompat(packageName, PackageManager.GET_META_DATA)
        DisplayUtils.initScreenMetrics(applicationContext)

        val externalCollaborator = Class.forName(resources.getString(jp.co.renmeto.quiz_kit.R.string.qk_external_collaborator_class_name))
            .getDeclaredConstructor().newInstance() as ExternalCollaboratorInterface
        externalCollaborator.init(applicationContext)
        this.externalCollaborator = externalCollaborator

        val idService = Class.forName(resources.getString(jp.co.renmeto.quiz_kit.R.string.qk_id_service_class_name)).getDeclaredConstructor().newInstance() as IDService
        idService.init(this, applicationContext)
        this.idService = idService

        //set notification service
        val localNotificationService = Class.forName(resources.getString(jp.co.renmeto.quiz_kit.R.string.qk_local_notificatoin_sevice_class_name)).getDeclaredConstructor().newInstance() as LocalNotificationService
        localNotificationService.init(this, applicationContext)
        this.localNotificationService = localNotificationService

        val accessAnalysisTracker = Class.forName(resources.getString(jp.co.renmeto.quiz_kit.R.string.qk_access_analysis_tracker_class_name)).getDeclaredConstructor().newInstance() as AccessAnalysisTracker
        accessAnalysisTracker.init(applicationContext)
        // Created with no init call of its own and only passed into ApplicationInformation.
        val appType = Class.forName(resources.getString(jp.co.renmeto.quiz_kit.R.string.qk_app_type)).getDeclaredConstructor().newInstance() as AppType
        //Initialize module of services
        AppServices.init(
            context = applicationContext,
            info = ApplicationInformation(
                applicationContext,
                info,
                appType
            ),
            style = soundManager,
            adManager = createAdManager(this),
            accessAnalysisTracker = accessAnalysisTracker
        )
        // Runs after AppServices.init, so the modules start once the shared services are set up.
        initModules()
        HouseAdFeature.init(this)
        val studyCastConnectionFeature: StudyCastConnectionFeature =  StudyCastConnectionFeature
        // The connection becomes a process lifecycle observer only when the feature is enabled and
        // init left a non-null connection.
        if (studyCastConnectionFeature.enabled(this)) {
            studyCastConnectionFeature.init(this)
            studyCastConnectionFeature.connection?.let{
                ProcessLifecycleOwner.get().lifecycle.addObserver(it)
            }
        }
    }
}
