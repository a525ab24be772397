// Stand-in for Minecraft's Player, written for MarchUI's test game: the state the HUD reads.
package net.minecraft.world.entity.player;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.equipment.Equippable;

/**
 * Player state the HUD reads, with fixed maximums and no attributes or movement.
 */
public class Player {
	/** Ticks the attack takes to recharge fully. */
	public static final float ATTACK_DELAY_TICKS = 12.5F;
	private final Inventory inventory = new Inventory();
	private final FoodData foodData = new FoodData();
	private final Map<EquipmentSlot, ItemStack> armor = new EnumMap<>(EquipmentSlot.class);
	private float health = 20.0F;
	private float absorption;
	private int airSupply = 300;
	private float yRot;
	private double x;
	private double y;
	private double z;
	private int attackStrengthTicker = 100;
	public int experienceLevel;
	public float experienceProgress;
	public int tickCount;

	public void tick() {
		tickCount++;
		attackStrengthTicker++;
		inventory.tick();
	}

	public boolean isAlive() {
		return health > 0.0F;
	}

	public float getHealth() {
		return health;
	}

	public void setHealth(float health) {
		this.health = health;
	}

	/**
	 * Fixed at 20, where the game reads the max-health attribute.
	 */
	public float getMaxHealth() {
		return 20.0F;
	}

	public float getAbsorptionAmount() {
		return absorption;
	}

	public void setAbsorptionAmount(float absorption) {
		this.absorption = absorption;
	}

	public FoodData getFoodData() {
		return foodData;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public int getAirSupply() {
		return airSupply;
	}

	public void setAirSupply(int airSupply) {
		this.airSupply = airSupply;
	}

	public int getMaxAirSupply() {
		return 300;
	}

	public float getYRot() {
		return yRot;
	}

	public void setYRot(float yRot) {
		this.yRot = yRot;
	}

	public void setPos(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public BlockPos blockPosition() {
		return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	/**
	 * Always right, where the game follows the main-hand option.
	 */
	public HumanoidArm getMainArm() {
		return HumanoidArm.RIGHT;
	}

	public ItemStack getMainHandItem() {
		return inventory.getSelectedItem();
	}

	public ItemStack getOffhandItem() {
		return inventory.getOffhand();
	}

	public ItemStack getItemBySlot(EquipmentSlot slot) {
		return switch (slot) {
			case MAINHAND -> getMainHandItem();
			case OFFHAND -> getOffhandItem();
			default -> armor.getOrDefault(slot, ItemStack.EMPTY);
		};
	}

	/**
	 * Hand slots also land in the armour map, which getItemBySlot skips for them; the game sets
	 * the held item.
	 */
	public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
		armor.put(slot, stack);
	}

	public EquipmentSlot getEquipmentSlotForItem(ItemStack stack) {
		Equippable equippable = stack.get(DataComponents.EQUIPPABLE);
		return equippable != null ? equippable.slot() : EquipmentSlot.MAINHAND;
	}

	/** The armour values of the worn pieces, added up. */
	public int getArmorValue() {
		double total = 0.0;
		for (Map.Entry<EquipmentSlot, ItemStack> worn : armor.entrySet()) {
			total += worn.getValue().getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY)
					.compute(Attributes.ARMOR, 0.0, worn.getKey());
		}
		return (int) total;
	}

	public boolean canEat(boolean canAlwaysEat) {
		return canAlwaysEat || foodData.needsFood();
	}

	public void resetAttackStrengthTicker() {
		attackStrengthTicker = 0;
	}

	/**
	 * Uses the fixed delay; the game derives it from the held item's attack speed.
	 */
	public float getAttackStrengthScale(float partialTick) {
		return Math.min(1.0F, Math.max(0.0F, (attackStrengthTicker + partialTick) / ATTACK_DELAY_TICKS));
	}
}
