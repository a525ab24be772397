// Stand-in for Minecraft's I18n, written for MarchUI's test game: English strings from the
// stand-in's own assets/minecraft/lang/en_us.json; an unknown key stands for itself.
package net.minecraft.client.resources.language;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class I18n {
	private static final Map<String, String> STRINGS = load();

	private I18n() {
	}

	public static String get(String key, Object... args) {
		String format = STRINGS.getOrDefault(key, key);
		return args.length == 0 ? format : String.format(format, args);
	}

	private static Map<String, String> load() {
		try (Reader reader = new InputStreamReader(I18n.class.getResourceAsStream("/assets/minecraft/lang/en_us.json"), StandardCharsets.UTF_8)) {
			return new Gson().fromJson(reader, new TypeToken<Map<String, String>>() { }.getType());
		} catch (Exception e) {
			throw new IllegalStateException("stand-in language file missing", e);
		}
	}
}
