/*
 * An AdManager subclass that adds no members of its own and is built from the application.
 */
package jp.co.renmeto.quiz_kit.ad

import android.app.Application

class InvalidAdManager(application: Application) : AdManager(application)
