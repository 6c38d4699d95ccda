package input

/**
 * 数式の空欄 (?) に、先頭から順に入れる入力値
 */
class UserInput(val values: List<String>)
