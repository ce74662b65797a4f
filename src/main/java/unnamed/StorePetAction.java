/*
 * Sends the animal's pet id with mode 0 as an item use, then closes the dialog.
 */
package unnamed;

import main.GameView;

public final class StorePetAction implements Action
{
	private final Unit animal;
	
	StorePetAction(PlantPetAction action, Unit animal)
	{
		this.animal = animal;
	}
	
	public final void run()
	{
		Network.getInstance().useItem(animal.petId, (byte) 0);
		GameView.closeDialog();
	}
}
