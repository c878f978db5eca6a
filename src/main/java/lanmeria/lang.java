/*
 * Looks up user-facing message text by numeric index, choosing a Russian or English table from the
 * "lang" key of the LokiAuth plugin's config. The config and the language setting are read into
 * static fields once, when the class is first initialised.
 */
package lanmeria;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;

public class lang  {
    private static FileConfiguration config = Bukkit.getServer().getPluginManager().getPlugin("LokiAuth").getConfig();
    private static String lang = config.getString("lang");

    /**
     * Both tables hold 18 entries in the same order, so one index means the same message in either
     * language; a new message must be added at the same position in both.
     */
    private static final String[] ru = new String[]{
            "Неверный ник!",
            "Попытка зайти под чужим ником!",
            "Введите <пароль>",
            "Введите <пароль> <пароль_повторно>",
            "Для ввода пароля нельзя использовать пробелы, не латиницу и специальные символы.",
            "Неверный пароль!",
            "Мультиаккаунты запрещены!",
            "Игрок % зарегистрирован.",
            "Игрок % не зарегистрирован.",
            "Вы вошли!",
           " переведён в группу ",
            "Неверный пароль!",
            "Отказ!",
            "Пароли не совпадают!",
            "Неверные символы в пароле!",
            "Регистрация прошла успешно!",
           "Ваш пароль: ",
            "Введите <пароль>"};
    private static final String[] en = new String[]{
            "Your nickname is wrong!",
            "It isn't ypur nickname!",
            "Press type your <password>",
            "Press type <password> <confirm_password>",
            "For password you can use only latin, numbers or underscore.",
            "Wrong password!",
            "Multiakkounts is deny.",
            "Player % has registered.",
            "Player % hasn't registered.",
            "You succesfuly logged in!",
            " moved to group ",
            "Wrong password!",
            "Error!",
            "Password isn't equals confirm_password!",
            "Wrong chars in password!",
            "Register succesfuly!",
            "Your new password: ",
            "Press type your <password>"
    };
    public static String l(int id)
    {
        // Only "ru", in any letter case, selects Russian; every other value falls back to English.
        if (lang.equalsIgnoreCase("ru"))
        {
           // Valid ids are 0 to 17; any other id throws ArrayIndexOutOfBoundsException.
           return ru[id];
        }
        else
            return en[id];
    }

    
}
