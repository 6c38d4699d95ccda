/*
 * Describes one in-app promotion for another app, built from a config string. createFrom splits a
 * tab-separated line of "key:value" pairs into a map and reads the id, target screens and top flag
 * from it. It looks up canned titles for the id and resolves drawables named after the id's last
 * dot segment. The result feeds HouseAd with one medium-rectangle creative and one large-banner
 * creative. After construction, getTitle picks a random title and promote opens the advertised app
 * by its id.
 */
package jp.co.renmeto.quiz_kit.ad

import android.content.Context
import jp.co.renmeto.quiz_kit.util.DisplayUtils
import kotlin.jvm.JvmStatic
import launcher.ActivityLauncher
import app.resource.AppUtils

/**
 * The id is passed straight to HouseAd, and the impression and click keys below are built from it.
 * Titles stay private and are reached only through getTitle; the creative lists default to empty
 * when not given.
 */
class AppHouseAd(
    id: String,
    private val titles: List<String>,
    val studyObjectIDs: List<String>,
    val isOnTop: Boolean,
    val bannerResourceId: Int,
    mediumRectangleCreatives: List<HouseAdCreative> = emptyList(),
    largeBannerCreatives: List<HouseAdCreative> = emptyList(),
) : HouseAd(
    id,
    mediumRectangleCreatives,
    largeBannerCreatives
) {
    /**
     * Holds the factory, the title table and the two default study object ids.
     */
    companion object {
        /**
         * Parses a line such as "ID:jp.x.make10\tIsOnTop:true\tStudyObjectIDs:study". That gives
         * id "jp.x.make10", isOnTop true and studyObjectIDs ["study"], and resources are looked up
         * under "make10_banner", "make10_300x250" and "make10_728x90". Missing keys fall back to
         * defaults, so the method never fails on absent fields.
         */
        @JvmStatic
        fun createFrom(context: Context, appInfo: String): AppHouseAd {
            // appInfo is a tab-separated list of "key:value" pairs
            val confInfo = appInfo.split("\t").map { ad ->
                val info = ad.split(":")
                // Pieces without any colon split into one part and are dropped by filterNotNull.
                // With duplicate keys, toMap keeps the last occurrence.
                if (2 <= info.size)
                    // Only the text up to a second colon is kept. "ID:a:b" maps ID to "a", so
                    // values cannot contain colons.
                    info[0] to info[1]
                else
                    null
            }.filterNotNull().toMap()

            // A missing ID becomes an empty id. That still flows through the title lookup and the
            // resource naming below.
            val id = confInfo["ID"] ?: ""
            // Titles come from the fixed table keyed by the full id, not from the config line
            // itself.
            val titles = getMessagesForId(id)
            // A comma list such as "study,challenge_list" becomes two entries. Without the key,
            // the ad targets both constants declared at the end of the companion.
            val studyObjectIDs = confInfo["StudyObjectIDs"]?.split(",")
                ?: arrayListOf(STUDY_STUDY_OBJECT_ID, CHALLENGE_LIST_ID)
            // String.toBoolean is true only for "true" in any letter case. "yes", "1" or a missing
            // key all give false.
            val isOnTop = (confInfo["IsOnTop"] ?: "false").toBoolean()

            // resource names are derived from the last segment of the package id
            val shortName = id.split(".").last()

            // The download banner uses getDrawableId, while the two creatives below use
            // findDrawableId. These are two different DisplayUtils lookups.
            val downloadCreativeResourceId =
                DisplayUtils.getDrawableId(context, "${shortName}_banner")
            // Exactly one creative per size is built here, so HouseAd always receives
            // single-element lists from this factory.
            val mediumRectangleCreatives = listOf(
                AppHouseAdCreative(
                    id,
                    DisplayUtils.findDrawableId(context, "${shortName}_300x250")
                )
            )
            // The 728x90 name suffix mirrors the 300x250 one above. Renaming a drawable means
            // keeping the "<shortName>_<size>" pattern.
            val largeBannerCreatives = listOf(
                AppHouseAdCreative(
                    id,
                    DisplayUtils.findDrawableId(context, "${shortName}_728x90")
                )
            )

            // The argument order must match the primary constructor, because the banner id and the
            // two creative lists are all positional.
            return AppHouseAd(
                id,
                titles,
                studyObjectIDs,
                isOnTop,
                downloadCreativeResourceId,
                mediumRectangleCreatives,
                largeBannerCreatives
            )
        }

        /**
         * Returns the titles for an id as a list split on commas. An id not in the table hits the
         * else branch, and "".split(",") yields a one-element list holding an empty title. The
         * list is therefore never empty for getTitle.
         */
        private fun getMessagesForId(id: String): List<String> {
            // Shared title sets, reused by several ids below; the second is the paid variant.
            val defaultLogMessages = "一問一答で重要事項をマスター,試験によく出る演習問題も,チェック機能でまとめて復習"
            val defaultLogMessagesPaid =
                "重要事項をマスター（有料版）,よく出る演習問題も（有料版）,広告非表示・有料版アプリ"
            // Each branch is one string whose commas separate individual titles, usually three. A
            // title that needs a comma inside it would be split in two, so only commas meant as
            // separators may appear.
            return when (id) {
                "jp.co.trips.challengekanken" -> "ゲームで漢検の腕試し,早押し最高記録に挑戦,全問制覇モードでしっかり学習"
                "jp.co.renmeto.quizninjamushikuikanjidrill" -> "テレビでも話題の人気アプリ,ひらめいたら気分爽快,解けそうで解けない漢字クイズ"
                "jp.co.renmeto.quizninjakankendx" -> "漢検対策の決定版（有料版）,2級から10級、7507問（有料版）,広告非表示・有料版アプリ"
                "jp.co.renmeto.hanpukun_drill_social_kokki_free" -> "194の国と地域の国旗クイズ,入門から上級までステップアップ,世界地図で場所も確認できる"
                "jp.co.renmeto.trainingsekaishihsp" -> defaultLogMessagesPaid
                "jp.flipout.newskanji" -> "新聞やニュースでよく見る漢字,意外と書けない大人の漢字テスト,読み書き合わせて1000問"
                "jp.co.renmeto.quizshooterenglishword" -> "試験によく出る英単語,学年別にたっぷり全2000単語,ネイティブの発音音声付き"
                "jp.co.trips.dailycrosswordkanji" -> "漢字パズルを解いて木を育てよう,質の高い問題がたくさん,お助けヒントあり"
                "jp.co.renmeto.quizshooterenglishgrammar" -> "中学・高校の英文法をマスター,ネイティブの発音付き,3つの出題形式で記憶に定着"
                "jp.flipout.shogakukanji" -> "小学校で習った漢字書ける？,間違いやすい漢字も続々登場,学び直し手書き漢字クイズ"
                "jp.co.renmeto.quizshooterenglishword2" -> "スペルで覚える英単語,レベル別に全3600単語を収録,ネイティブの発音音声付き"
                "jp.co.studyswitch.trainingeiken" -> "究極の英検アプリ,二次試験にも対応,リスニング完全対応"
                "jp.flipout.dictionarychinesecntw" -> "手書きで調べる中日辞典,中国語を手書きして調べよう,簡体字／繁体字の両方に対応"
                "jp.co.studyswitch.traininggtec" -> "究極のGTEC対策アプリ,4技能すべてに対応,リスニングも練習できる"
                "jp.co.renmeto.quizninjaenglishprimaryp" -> "英単語アプリの決定版（有料版）,英単語を覚えよう（有料版）,広告非表示・有料版アプリ"
                "jp.co.renmeto.quizninjategakikeisandrill" -> "計算練習アプリの決定版,小1から小6まで何と全4000問題,九九、筆算から、分数、図形まで"
                "jp.co.trips.kanjidowasure" -> "読める？書ける？ど忘れ続々,解けてスッキリ,漢字で脳トレ"
                "jp.co.renmeto.trainingshakaijh" -> "地理・歴史・公民の重要基本事項,地歴公民、合わせて何と1545問題,全問題に解説付き"
                "jp.co.studyswitch.eikaiwahatsuon" -> "1日5分で上手くなる,あなたの発音を即座にチェック,発音が上手くなるポイントを解説"
                "jp.co.trips.menkyofutsu" -> "究極の学科試験対策アプリ,人気No1 運転免許問題集アプリ,仮免に合格したら、次は本免対策"
                "jp.flipout.dictionarykanjiyomi" -> "熟語の読み方も分かる,読み方を手書きで調べよう,9400漢字、18万熟語に対応"
                "jp.co.renmeto.hanpukun_drill_miracle_nazonazo_free" -> "言葉遊びの王様「なぞなぞ」,語彙力と発想力を鍛えよう,名作なぞなぞが続々登場"
                "jp.co.renmeto.trainingrikajh" -> "中学理科の重要事項1548問題,定期テストや高校入試にピッタリ,全問題に解説付き"
                "jp.co.trips.crosswordkanji" -> "脳トレ漢字パズルに挑戦,漢字クロスワード厳選980問,お助けヒントモード有り"
                "jp.co.renmeto.quizninjategakikanjidrill" -> "漢字学習アプリの決定版,小1から小6まで2992問題,小学校で習う全1026漢字を収録"
                "jp.co.renmeto.trainingsugaku" -> "中学数学の基本を徹底攻略,方程式、平方根、図形など1912問,全問題をとことん解説"
                "jp.flipout.dictionarykanjihitsujyun" -> "たっぷり6411漢字の筆順に対応,書き順をアニメーション表示,かんたん手書き漢字検索"
                "jp.co.renmeto.quizninjakanken" -> "人気No1 無料の漢検対策アプリ,2級から6級まで何と全6098問題,500万人が選んだ漢検対策アプリ"
                "jp.co.studyswitch.ggenglishwordjhhs" -> "よく出る2842英単語,全ての英単語に発音付き,卵を割って楽しく練習"
                "jp.flipout.chukaiwaservice" -> "文法と会話の基本を身に付けよう,キホンの600単語を覚えよう,接客フレーズもたっぷり収録"
                "jp.co.trips.shikakutakken" -> "合格者続々！全3741問題,全問題に丁寧な解説付き,最新2024年（令和6年）受験用"
                "jp.co.renmeto.quizninjategakiyojijyukugo" -> "意外と書けない四字熟語,レベル別にたっぷり全1000問題,四字熟語の漢字と意味を学ぼう"
                "jp.co.trips.shikakugyoseishoshi" -> "分野別一問一答で基本をマスター,過去問演習など全1622問題,全問題を分かりやすく解説"
                "jp.co.renmeto.trainingsekaishihs" -> defaultLogMessages
                "jp.flipout.dictionarykorean" -> "手書きで調べる韓日辞典,ハングルを手書きして調べよう,よく使う5万語に対応"
                "jp.flipout.adultkanji" -> "読めないと恥ずかしい！？,月極、小豆、案山子、悴む、、、,漢字クイズで語彙力アップ"
                "jp.flipout.eikaiwalistening" -> "リスニングならこのアプリ,たっぷり1400シーンを収録,短い英会話だから聞き取れる"
                "jp.co.studyswitch.eikaiwacurriculum" -> "声に出せば上手くなる,お手本と同じように発音しよう,初級から上級までレベル別英会話"
                "jp.co.renmeto.quizninjajhkanjikaki" -> "公立高校入試によく出る漢字,難関校対策もバッチリ,漢字の読み・書き3200問"
                "jp.co.trips.dictionarykanji" -> "圧倒的に調べやすい漢字辞典,部首や字形からも検索できる,旧字体、異体字にも対応"
                "jp.flipout.kankengs1kanji" -> "漢字の読み方問題集,上級、超上級、超々上級に挑戦,解説を読んで語彙力アップ"
                "jp.co.studyswitch.dictionaryeiwa" -> "圧倒的に調べやすい英和辞典,オフラインでも発音を再生できる,例文が充実、例文も読み上げ"
                "jp.flipout.kanjichimei" -> "読めないと恥ずかしい地名漢字,歯舞、等々力、放出、読める？,各地のトリビアも紹介"
                "jp.co.renmeto.make10" -> "4つの数字で10を作ろう,有名な計算パズルを楽しもう,2つのゲームモードで記録に挑戦"
                "jp.co.studyswitch.dictionarykanjiplus" -> "手書きでカンタン漢字検索,読み方がスグに分かる,熟語の読み方も分かる"
                "jp.co.trips.trainingkankeng2" -> "無料の漢検2級問題集アプリ,合格者続々！全3465問題,9つの出題分野をアプリで攻略"
                "jp.co.trips.trainingkankeng3" -> "無料の漢検3級問題集アプリ,合格者続々！全4356問題,9つの出題分野をアプリで攻略"
                "jp.co.trips.trainingkankeng4" -> "無料の漢検4級問題集アプリ,合格者続々！全4617問題,9つの出題分野をアプリで攻略"
                "jp.co.trips.zatsugaku3taku" -> "思わず話したくなるネタの嵐,カルピスの水玉の意味は？,氷を電子レンジでチンすると？"
                "jp.flipout.koreanword" -> "キホンの1740単語を覚えよう,全ての単語に音声と例文を掲載,フリガナ表示もできる"
                "jp.co.trips.kanjireiwa" -> "よく目にする漢字、読めますか？,漢字クイズで語彙力アップ,焼売、月極、手水。読めますか？"
                "jp.co.renmeto.trainingjitsugi4ka" -> "たっぷり1428問題,定期テスト対策にピッタリ,スキマ時間にサクサク解ける"
                "jp.co.renmeto.trainingkokugobunpo" -> "中学国語文法の決定版,試験によく出る国語文法,全問題をとことん解説"
                "jp.co.renmeto.quizninjakanjidx" -> "漢字アプリの決定版（有料版）,小1から小6、2992問題（有料版）,広告非表示・有料版アプリ"
                "jp.co.renmeto.quizshootereiken" -> "英検によく出る英単語5572語,全ての英単語に発音音声付き,このアプリで合格者続々"
                "jp.co.studyswitch.dictionarysmart" -> "スマホ時代の新しい辞書,革新的な分かりやすさ,考え抜かれた使いやすさ"
                "jp.co.renmeto.quizninjategakikeisandrillp" -> "算数アプリの決定版（有料版）,何と全4000問題（有料版）,広告非表示・有料版アプリ"
                "jp.co.studyswitch.drillprogramming" -> "3択クイズで学ぶプログラミング,人気言語Pythonの基本を学ぼう,プログラミングの基本が分かる"
                "jp.flipout.eikaiwa1word" -> "短いから覚えられる,1語からの定番フレーズ,ちょっとしたひと言を英語で"
                "jp.co.trips.dailyworderaseidiom4" -> "四字熟語をどんどん見つけよう,解説付きで語彙力アップ,お助けヒントあり"
                "jp.flipout.eikaiwa" -> "基本の英会話フレーズが充実,役立つ1600フレーズ,英会話フレーズ聞き流し"
                "jp.co.renmeto.trainingnihonshihs" -> defaultLogMessages
                "jp.flipout.eikaiwaservice" -> "今すぐ役立つ接客英会話,幅広い業界をカバー,もちろん英語音声付き"
                "jp.co.trips.trainingkankengs2" -> "無料の漢検準2級問題集アプリ,合格者続々！全4752問題,9つの出題分野をアプリで攻略"
                "jp.co.renmeto.quizninjaenglishprimary" -> "小学生英単語アプリの決定版,基本的な英単語を覚えよう,小学校6年生までの英単語に対応"
                "jp.co.trips.shikakuitpassport" -> "IT系の国家試験に挑戦しよう,このアプリ一本で全分野をカバー,全問題を分かりやすく解説"
                "jp.co.trips.shikakuboki" -> "分野別と出る順で仕訳をマスター,全問題に丁寧な解説付き,最新2024年（令和6年）受験用"
                "jp.flipout.kanjikakudai" -> "漢字の書き方を「大きく」表示,漢字の書き順も分かる,なぞり書き練習にも対応"
                "jp.co.renmeto.quizbasickobunkanbun" -> "人気の古文・漢文学習アプリ,単語、助動詞、句法をマスター,試験によく出る古文・漢文"
                "jp.flipout.trainingtoeic" -> "TOEIC対策の本格派,800点までのスコア別英単語も,コツコツ解いて実力UP"
                "jp.co.studyswitch.dictionaryippatsu" -> "国語・英語の辞書アプリ,途中まで入力して選ぶだけ,複数の辞書をスピード検索"
                "jp.co.trips.glossarymathformula" -> "中高校数学の重要公式300,公式の使い方や覚え方が分かる,検索機能で関連公式を一括検索"
                "jp.flipout.eikaiwakihondoshi" -> "たった10の動詞で話せる,get、make、takeを使いこなそう,カンタン動詞でどんどん話せる"
                "jp.co.renmeto.trainingshakaijhp" -> "地理・歴史・公民（有料版）,合わせて何と1545問題（有料版）,広告非表示・有料版アプリ"
                "jp.co.renmeto.quizninjaadultkanjikaki" -> "書けないと恥ずかしい漢字に挑戦,初級から上級までたっぷり1000問,ゆくえ、しわす、こぶ、書ける？"
                "jp.co.renmeto.quizninjaadultkanjiyomi" -> "読めないと恥ずかしい漢字に挑戦,大人の漢字テストたっぷり1420問,テレビでも紹介された人気アプリ"
                "jp.co.studyswitch.playerenglishnews" -> "ニュース＆コラムをリスニング,60秒だからスキマ時間に聞ける,毎日、英語をリスニング"
                "jp.co.renmeto.hanpukun_drill_language_kotowaza_free" -> "一般常識「ことわざ」クイズ,体、自然、幸せなど8ジャンル,素敵な教養を身に付けよう"
                "jp.flipout.kanji2taku" -> "間違えやすい漢字クイズ600問,[短/単]刀直入、どっち？,欠伸[くっしん/あくび]どっち？"
                "jp.flipout.kanjibunka" -> "慣用句の正しい使い方クイズ,間違えやすい慣用句クイズ,正しい日本語を身に付けよう"
                "jp.co.trips.dailynumberplace" -> "ナンプレを解いて木を育てよう,とても簡単な初級から挑戦しよう,お助けヒントあり"
                "jp.flipout.eikaiwateiban" -> "ネイティブの日常英会話表現,72の定番表現を身に付けよう,スピーキング練習もできる"
                "jp.flipout.daigakukanji" -> "大学入試によく出る漢字問題,ワンランク上の漢字力,実際に出題された問題に挑戦"
                "jp.co.renmeto.trainingnihonshihsp" -> defaultLogMessagesPaid
                "jp.co.trips.kanjinichijo" -> "漢字の読み方クイズ,ど忘れ・勘違いなら赤っ恥,意味解説で語彙力アップ"
                "jp.flipout.eikaiwatravel" -> "旅行で役立つ英会話,役立つ厳選650フレーズ,もちろん英語音声付き"
                "jp.co.studyswitch.eikaiwabusiness" -> "今すぐ現場で使える英会話,会議・電話・出張などに対応,スピーキング練習もできる"
                "jp.co.studyswitch.kanjijh" -> "中学生レベルの漢字テスト ,読み書き全2925問,竹刀、繭、弄ぶ。読めますか？"
                "jp.co.studyswitch.trainingtoeichajimete" -> "英単語からリスニングまで2160問,600点を目指すならこのアプリ,パートごとの攻略法も必見"
                "jp.co.trips.crosswordkana" -> "頭の体操クロスワード,厳選300問題を楽しもう,お助けヒント有り"
                "jp.co.studyswitch.ggkanjijhhs" -> "読み書きたっぷり3020問題,手書き漢字を自動採点,中学生・高校生にピッタリ"
                "jp.co.renmeto.quizbasickobunkanbunp" -> "古文・漢文の決定版（有料版）,古文単語・文法・演習（有料版）,広告非表示・有料版アプリ"
                "jp.co.renmeto.hanpukun_drill_language_yonmojijyukugo_free" -> "テレビでも話題の人気アプリ,教訓、性格、努力など10ジャンル,四字熟語の漢字と意味を学ぼう"
                "jp.co.renmeto.trainingchirihs" -> "一問一答で重要事項をマスター,全問題に解説付き,チェック機能でまとめて復習"
                "jp.co.renmeto.quizqaangles" -> "人気の数学クイズアプリ,基本から難問までたっぷり340問,角度、面積、数列の3ジャンル"
                else -> ""
            }.split(",")
        }

        /**
         * Used, with CHALLENGE_LIST_ID, as the default studyObjectIDs when the config has no
         * StudyObjectIDs key.
         */
        const val STUDY_STUDY_OBJECT_ID = "study"
        const val CHALLENGE_LIST_ID = "challenge_list"
    }

    /**
     * Computed once from the constructor id. Id "jp.x.make10" gives "app/jp.x.make10/imp"; an
     * empty id gives "app//imp".
     */
    val impId = "app/${id}/imp"

    /**
     * Same scheme as impId with a "click" suffix, so both keys for one ad share the id segment.
     */
    val clickId = "app/${id}/click"

    /**
     * Each call draws independently from AppUtils.random, so consecutive calls may repeat a title.
     * An instance built directly with an empty titles list makes random throw
     * NoSuchElementException.
     */
    fun getTitle(withPrefix: Boolean): String {
        return if (withPrefix) "[Ad] " + titles.random(AppUtils.random)
        else titles.random(AppUtils.random)
    }

    /**
     * Returns whatever ActivityLauncher.launch reports for this id; no tracking key is recorded
     * here.
     */
    fun promote(context: Context): Boolean {
        return ActivityLauncher.launch(context, id)
    }

}
