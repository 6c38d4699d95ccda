/*
 * Converts answer outcomes between the enum constants, their stored integers and the CSV marks ○
 * and △.
 */
package jp.co.renmeto.quiz_kit.model.question

/**
 * 答えの正誤の種類
 */
@Suppress("unused")
enum class AnswerKind(val intValue: Int, val romajiValue: String) {
	MARU(0, "maru"),
	SANKAKU(1, "sankaku"),
	BATSU(2, "batsu"),
	/**
	 * TIMEOVER reuses BATSU's romaji value, and valueOf returns it for 3 and for any unknown
	 * integer.
	 */
	TIMEOVER(3, "batsu");

	companion object {
		/**
		 * CSVから読み込むと答えは記号の形でデータに含まれるので、それをENUMにするためのAPI
		 */
		fun createFromCSVString(answer: String): AnswerKind {
			if (answer == "○") {
				return MARU
			} else if (answer == "△") {
				return SANKAKU
			} else {
				// Every other string, including an empty one, becomes BATSU, so
				// createFromCSVString never yields TIMEOVER.
				return BATSU
			}
		}

		fun valueOf(value: Int): AnswerKind {
			return when (value) {
				AnswerKind.MARU.intValue -> AnswerKind.MARU
				AnswerKind.SANKAKU.intValue -> AnswerKind.SANKAKU
				AnswerKind.BATSU.intValue -> AnswerKind.BATSU
				else -> AnswerKind.TIMEOVER
			}
		}
	}
}
