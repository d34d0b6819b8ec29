package app.sensor;

/**
 * One cell of the grid that App.initCells fills.
 */
public class GridCell {
}
