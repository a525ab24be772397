/*
 * Boots Main, reads marchui.mixins.json from the classpath, and loads every target class of each
 * listed mixin. It then compares the set of listed names with what LoaderAgent records as applied.
 * It also requires no failures, exactly one AFTER_INIT screen listener, and the title screen as
 * the current screen.
 */
package com.pelridor.marchui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.loader.impl.launch.LoaderAgent;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

/** The job "the mod loads": booted as the start does, every listed mixin is applied to its target. */
class ModLoadsTest {
	@Test
	void everyMixinIsAppliedAndTheTitleScreenIsUp(@TempDir Path gameDir) throws Exception {
		Main game = new Main(gameDir);
		JsonObject config;
		// Read through the test's class loader; each name under "client" is prefixed with the
		// config's "package".
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("marchui.mixins.json")) {
			config = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		}
		Set<String> listed = new TreeSet<>();
		for (JsonElement name : config.getAsJsonArray("client")) {
			String mixin = config.get("package").getAsString() + "." + name.getAsString();
			listed.add(mixin);
			// Loading each target is what makes Mixin apply the mixins to it.
			for (String target : targetsOf(mixin)) {
				Class.forName(target, true, getClass().getClassLoader());
			}
		}

		Set<String> applied = new TreeSet<>();
		// Merges the per-target sets, so a mixin with several targets counts once; TreeSets make
		// the comparison ignore order.
		LoaderAgent.appliedMixins().values().forEach(applied::addAll);
		assertEquals(listed, applied);
		assertEquals(0, LoaderAgent.failures().size(), () -> LoaderAgent.failures().toString());
		assertEquals(1, ScreenEvents.AFTER_INIT.listeners().size());
		assertInstanceOf(TitleScreen.class, game.minecraft().screen);
	}

	private Set<String> targetsOf(String mixin) throws Exception {
		ClassNode node = new ClassNode();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream(mixin.replace('.', '/') + ".class")) {
			// SKIP_CODE: only the class annotations are needed, not method bodies.
			new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
		}
		Set<String> targets = new TreeSet<>();
		// @Mixin has class retention, so ASM puts it among the invisible annotations.
		for (AnnotationNode annotation : node.invisibleAnnotations) {
			if (annotation.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;")) {
				// AnnotationNode.values alternates names and values, so index 1 is the first
				// attribute's value, here the list of target Types.
				for (Object target : (Iterable<?>) annotation.values.get(1)) {
					targets.add(((Type) target).getClassName());
				}
			}
		}
		return targets;
	}
}
