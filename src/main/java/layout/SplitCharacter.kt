package layout

/** 文字の間にゼロ幅スペースを挟み、単語の途中でも折り返せるようにする */
fun String.splitCharacter(): String = codePoints().toArray().joinToString("\u200B") { String(Character.toChars(it)) }
