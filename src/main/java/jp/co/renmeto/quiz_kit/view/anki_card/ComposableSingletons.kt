package jp.co.renmeto.quiz_kit.view.anki_card

import N.h_2

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.ScrollKt
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.K_2
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.j_2
import androidx.compose.foundation.layout.k_2
import androidx.compose.runtime.Updater
import androidx.compose.runtime.d_2
import androidx.compose.runtime.e_2
import androidx.compose.runtime.g_2
import androidx.compose.runtime.i_2
import androidx.compose.runtime.q_2
import androidx.compose.runtime.z0_2
import androidx.compose.material3.TextKt
import androidx.compose.material3.F0_2
import androidx.compose.runtime.internal.b_2
import androidx.compose.ui.c_2
import androidx.compose.ui.graphics.p0_2
import androidx.compose.ui.layout.A_2
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode

import jp.co.renmeto.quiz_kit.R

import unnamed.ScrollBar

object ComposableSingletonsAnkiCardInfoDialogKt {

    val closeButtonLambda: Function3<K_2, g_2, Int, Unit> =
        b_2.c(-1337266505, false) { rowScope: K_2, composer: g_2, changed: Int ->
            if (changed and 0x51 == 16 && composer.r()) {
                composer.z()
            } else {
                if (i_2.G()) {
                    i_2.S(
                        -1337266505,
                        changed,
                        -1,
                        "jp.co.renmeto.quiz_kit.view.anki_card.ComposableSingletons\$AnkiCardInfoDialogKt.lambda-1.<anonymous> (AnkiCardInfoDialog.kt:53)"
                    )
                }
                TextKt.c(
                    "閉じる",
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    6,
                    0,
                    131070
                )
                if (i_2.G()) {
                    i_2.R()
                }
            }
        }

    val studyMethodLambda: Function2<g_2, Int, Unit> =
        b_2.c(-1522302832, false) { composer: g_2, changed: Int ->
            if (changed and 0xB == 2 && composer.r()) {
                composer.z()
            } else {
                if (i_2.G()) {
                    i_2.S(
                        -1522302832,
                        changed,
                        -1,
                        "jp.co.renmeto.quiz_kit.view.anki_card.ComposableSingletons\$AnkiCardInfoDialogKt.lambda-2.<anonymous> (AnkiCardInfoDialog.kt:57)"
                    )
                }
                TextKt.c(
                    "暗記カードを使った学習法",
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    F0_2.a.c(composer, F0_2.b)
                        .m(),
                    composer,
                    6,
                    0,
                    65534
                )
                if (i_2.G()) {
                    i_2.R()
                }
            }
        }

    val cardInfoLambda: Function2<g_2, Int, Unit> =
        b_2.c(-296057041, false) { composer: g_2, changed: Int ->
            if (changed and 0xB == 2 && composer.r()) {
                composer.z()
            } else {
                if (i_2.G()) {
                    i_2.S(
                        -296057041,
                        changed,
                        -1,
                        "jp.co.renmeto.quiz_kit.view.anki_card.ComposableSingletons\$AnkiCardInfoDialogKt.lambda-3.<anonymous> (AnkiCardInfoDialog.kt:63)"
                    )
                }
                InfoDialogContent(
                    composer = composer,
                    changed = 0
                )
                if (i_2.G()) {
                    i_2.R()
                }
            }
        }

    val scrollableInfoLambda: Function3<androidx.compose.foundation.layout.g_2, g_2, Int, Unit> =
        b_2.c(508373875, false) { boxWithConstraintsScope: androidx.compose.foundation.layout.g_2, composer: g_2, changed: Int ->
            var changed = changed
            if (changed and 0xE == 0) {
                changed = changed or if (composer.Q(boxWithConstraintsScope)) 4 else 2
            }
            if (changed and 0x5B == 18 && composer.r()) {
                composer.z()
            } else {
                if (i_2.G()) {
                    i_2.S(
                        508373875,
                        changed,
                        -1,
                        "jp.co.renmeto.quiz_kit.view.anki_card.ComposableSingletons\$AnkiCardInfoDialogKt.lambda-4.<anonymous> (AnkiCardInfoDialog.kt:73)"
                    )
                }
                val scrollState: ScrollState = ScrollKt.c(0, composer, 0, 1)
                // The box takes three quarters of the available height
                val boxHeight = h_2.g(boxWithConstraintsScope.d() * 0.75f)
                val modifier = androidx.compose.ui.h_2.j
                val boxModifier = SizeKt.h(SizeKt.i(modifier, boxHeight), 0.0f, 1, null)
                composer.e(733328855)
                val alignment = c_2.a
                val boxMeasurePolicy: A_2 = BoxKt.g(alignment.n(), false, composer, 0)
                composer.e(-1323940314)
                val boxKeyHash = e_2.a(composer, 0)
                val boxLocalMap: q_2 = composer.D()
                val uiNode = ComposeUiNode.l
                val boxFactory = uiNode.a()
                val boxContent = LayoutKt.c(boxModifier)
                if (composer.t() !is d_2) {
                    e_2.c()
                }
                composer.q()
                if (composer.l()) {
                    composer.w(boxFactory)
                } else {
                    composer.F()
                }
                val boxUpdater = Updater.a(composer)
                Updater.c(boxUpdater, boxMeasurePolicy, uiNode.c())
                Updater.c(boxUpdater, boxLocalMap, uiNode.e())
                val setBoxKeyHash = uiNode.b()
                if (boxUpdater.l() || boxUpdater.f() != boxKeyHash) {
                    boxUpdater.H(boxKeyHash)
                    boxUpdater.y(boxKeyHash, setBoxKeyHash)
                }
                boxContent.invoke(z0_2.a(z0_2.b(composer)), composer, 0)
                composer.e(2058660585)
                val boxScope = BoxScopeInstance.a

                // Vertically scrollable column holding the explanation
                val columnModifier = ScrollKt.f(SizeKt.h(modifier, 0.0f, 1, null), scrollState, false, null, false, 14, null)
                composer.e(-483455358)
                val columnMeasurePolicy: A_2 =
                    androidx.compose.foundation.layout.i_2.a(Arrangement.a.g(), alignment.k(), composer, 0)
                composer.e(-1323940314)
                val columnKeyHash = e_2.a(composer, 0)
                val columnLocalMap: q_2 = composer.D()
                val columnFactory = uiNode.a()
                val columnContent = LayoutKt.c(columnModifier)
                if (composer.t() !is d_2) {
                    e_2.c()
                }
                composer.q()
                if (composer.l()) {
                    composer.w(columnFactory)
                } else {
                    composer.F()
                }
                val columnUpdater = Updater.a(composer)
                Updater.c(columnUpdater, columnMeasurePolicy, uiNode.c())
                Updater.c(columnUpdater, columnLocalMap, uiNode.e())
                val setColumnKeyHash = uiNode.b()
                if (columnUpdater.l() || columnUpdater.f() != columnKeyHash) {
                    columnUpdater.H(columnKeyHash)
                    columnUpdater.y(columnKeyHash, setColumnKeyHash)
                }
                columnContent.invoke(z0_2.a(z0_2.b(composer)), composer, 0)
                composer.e(2058660585)
                val columnScope: j_2 = k_2.a
                InfoText(
                    text = "暗記カードは、暗記を効率的に行うためのおまけ機能です。",
                    composer = composer,
                    changed = 6
                )
                SpacerKt.a(
                    SizeKt.i(
                        modifier,
                        h_2.g(16f)
                    ),
                    composer,
                    6
                )
                InfoTitleText(
                    text = "ステップ１：覚えているか確かめる",
                    composer = composer,
                    changed = 6
                )
                InfoText(
                    text = "暗記マーカーで隠された内容を予想した後、カードをタップして覚えているか確かめます。",
                    composer = composer,
                    changed = 6
                )
                ImageKt.a(
                    H.c_2.d(
                        R.drawable.qk_anki_card_info_image1,
                        composer,
                        0
                    ),
                    "Your Image Description",
                    SizeKt.y(
                        columnScope.b(
                            modifier,
                            alignment.g()
                        ),
                        h_2.g(240f)
                    ),
                    null,
                    null,
                    0.0f,
                    null,
                    composer,
                    56,
                    120
                )
                SpacerKt.a(
                    SizeKt.i(
                        modifier,
                        h_2.g(16f)
                    ),
                    composer,
                    6
                )
                InfoTitleText(
                    text = "ステップ２：カードを振り分ける",
                    composer = composer,
                    changed = 6
                )
                InfoText(
                    text = "覚えていた場合、カードを右にフリックして、OKに振り分けます。",
                    composer = composer,
                    changed = 6
                )
                ImageKt.a(
                    H.c_2.d(
                        R.drawable.qk_anki_card_info_image2,
                        composer,
                        0
                    ),
                    "Your Image Description",
                    SizeKt.y(
                        columnScope.b(
                            modifier,
                            alignment.g()
                        ),
                        h_2.g(240f)
                    ),
                    null,
                    null,
                    0.0f,
                    null,
                    composer,
                    56,
                    120
                )
                SpacerKt.a(
                    SizeKt.i(
                        modifier,
                        h_2.g(16f)
                    ),
                    composer,
                    6
                )
                InfoText(
                    text = "覚えていなかった場合、カードを左にフリックして、NGに振り分けます。",
                    composer = composer,
                    changed = 6
                )
                ImageKt.a(
                    H.c_2.d(
                        R.drawable.qk_anki_card_info_image3,
                        composer,
                        0
                    ),
                    "Your Image Description",
                    SizeKt.y(
                        columnScope.b(
                            modifier,
                            alignment.g()
                        ),
                        h_2.g(240f)
                    ),
                    null,
                    null,
                    0.0f,
                    null,
                    composer,
                    56,
                    120
                )
                SpacerKt.a(
                    SizeKt.i(
                        modifier,
                        h_2.g(16f)
                    ),
                    composer,
                    6
                )
                InfoTitleText(
                    text = "ステップ３：NGのカードを見直す",
                    composer = composer,
                    changed = 6
                )
                InfoText(
                    text = "学習状況でNGをタップし、NGに振り分けたカードでステップ1と2を繰り返します。",
                    composer = composer,
                    changed = 6
                )
                ImageKt.a(
                    H.c_2.d(
                        R.drawable.qk_anki_card_info_image4,
                        composer,
                        0
                    ),
                    "Your Image Description",
                    SizeKt.y(
                        columnScope.b(
                            modifier,
                            alignment.g()
                        ),
                        h_2.g(240f)
                    ),
                    null,
                    null,
                    0.0f,
                    null,
                    composer,
                    56,
                    120
                )
                SpacerKt.a(
                    SizeKt.i(
                        modifier,
                        h_2.g(16f)
                    ),
                    composer,
                    6
                )
                InfoText(
                    text = "最終的に、全てのカードがOKになることを目指しましょう。",
                    composer = composer,
                    changed = 6
                )
                InfoText(
                    text = "また、アプリの設定メニューから、カードの振り分けをリセットをすることができます。",
                    composer = composer,
                    changed = 6
                )
                composer.M()
                composer.N()
                composer.M()
                composer.M()

                // Scroll bar drawn inside the box, following the column's scroll state
                ScrollBar(boxScope, null, scrollState, p0_2.b.d(), h_2.g(2f), true, composer, 224262, 1)
                composer.M()
                composer.N()
                composer.M()
                composer.M()
                if (i_2.G()) {
                    i_2.R()
                }
            }
        }

    val emptyActionLambda: Function2<g_2, Int, Unit> =
        b_2.c(-355714692, false) { composer: g_2, changed: Int ->
            if (changed and 0xB == 2 && composer.r()) {
                composer.z()
            } else {
                if (i_2.G()) {
                    i_2.S(
                        -355714692,
                        changed,
                        -1,
                        "jp.co.renmeto.quiz_kit.view.anki_card.ComposableSingletons\$AnkiCardInfoDialogKt.lambda-5.<anonymous> (AnkiCardInfoDialog.kt:142)"
                    )
                }
                InfoDialog(
                    onDismissRequest = {},
                    composer = composer,
                    changed = 6
                )
                if (i_2.G()) {
                    i_2.R()
                }
            }
        }
}
