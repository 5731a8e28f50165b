package dormerix.project_gui;

/**
 * How to steer by tilting the device.
 */
public class SteeringInfoScreenAccel extends SteeringInfoScreen
{
	public SteeringInfoScreenAccel()
	{
		super("/steering_accel_view.lrs", "TID_STEERING_ACCEL");
	}
}
