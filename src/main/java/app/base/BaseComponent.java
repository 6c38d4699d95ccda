package app.base;

/**
 * 组件基类
 */
public abstract class BaseComponent {
}
